package com.selrono.pp.dao;

import java.util.List;

/**
 * A set of choices that a ChoseItemDialog can list.
 */
public interface ISelector {
	List<SelectorDo> getSelectors();
}
