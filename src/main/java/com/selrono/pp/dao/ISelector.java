package com.selrono.pp.dao;

import java.util.List;

/**
 * 可供 ChoseItemDialog 选择的一组选项。
 */
public interface ISelector {
	/**
	 * Each SelectorDo pairs an id with the name shown.
	 */
	List<SelectorDo> getSelectors();
}
