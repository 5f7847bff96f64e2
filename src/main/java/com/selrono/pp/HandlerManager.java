/*
 * Hands out one shared handler object per handler type, building each on its first request and
 * returning the same object on every later call for as long as the process lives. The fields are
 * static and never reset, so two screens that call the same getter work with the same object, and
 * whatever one of them set on it is what the other finds. Most of the names mirror the runnables
 * in RunnableManager, which are cached the same way.
 */
package com.selrono.pp;

import com.selrono.pp.handler.ActionAttenHandler;
import com.selrono.pp.handler.AnonymousAlreadyTalkHandler;
import com.selrono.pp.handler.AnonymousOnlineUsersHandler;
import com.selrono.pp.handler.AnonymousPreInfoCheckHandler;
import com.selrono.pp.handler.GetMainDiceHandler;
import com.selrono.pp.handler.GetMainDnHandler;
import com.selrono.pp.handler.GetTopRadioHandler;
import com.selrono.pp.handler.GetUserInfoHandler;
import com.selrono.pp.handler.MorraRefreshHandler;
import com.selrono.pp.handler.RadioRefreshHandler;
import com.selrono.pp.handler.RobMorraHandler;
import com.selrono.pp.handler.UserChatNumHandler;

/**
 * 界面共用的 Handler，每个 getter 一个实例（首次在 UI 线程取得，绑定其 Looper），用前先 setData。
 */
public class HandlerManager {
	/**
	 * Each field starts null, is filled by its getter on first use and is never cleared here, so
	 * the instance outlives the screen that first asked for it.
	 */
	private static GetTopRadioHandler getTopRadioHandler;
	private static RadioRefreshHandler radioRefreshHandler;
	private static GetMainDiceHandler getMainDiceHandler;
	private static GetMainDnHandler getMainDnHandler;
	private static MorraRefreshHandler morraRefreshHandler;
	private static RobMorraHandler robMorraHandler;
	private static AnonymousAlreadyTalkHandler anonymousAlreadyTalkHandler;
	private static AnonymousPreInfoCheckHandler anonymousPreInfoCheckHandler;
	private static AnonymousOnlineUsersHandler anonymousOnlineUsersHandler;
	private static GetUserInfoHandler getUserInfoHandler;
	private static UserChatNumHandler userChatNumHandler;
	private static ActionAttenHandler actionAttenHandler;

	/**
	 * The null check and the assignment run on the caller's thread with no lock, so the thread
	 * making the first call is the one that constructs the handler; every getter below follows
	 * this same pattern.
	 */
	public static GetTopRadioHandler getGetTopRadioHandler() {
		if (getTopRadioHandler == null)
			getTopRadioHandler = new GetTopRadioHandler();
		// Later calls skip construction and return the stored object, so a handler's state carries
		// over between uses.
		return getTopRadioHandler;
	}

	public static RadioRefreshHandler getRadioRefreshHandler() {
		if (radioRefreshHandler == null)
			radioRefreshHandler = new RadioRefreshHandler();
		return radioRefreshHandler;
	}

	public static GetMainDiceHandler getGetMainDiceHandler() {
		if (getMainDiceHandler == null)
			getMainDiceHandler = new GetMainDiceHandler();
		return getMainDiceHandler;
	}

	public static GetMainDnHandler getGetMainDnHandler() {
		if (getMainDnHandler == null)
			getMainDnHandler = new GetMainDnHandler();
		return getMainDnHandler;
	}

	public static MorraRefreshHandler getMorraRefreshHandler() {
		if (morraRefreshHandler == null)
			morraRefreshHandler = new MorraRefreshHandler();
		return morraRefreshHandler;
	}

	public static RobMorraHandler getRobMorraHandler() {
		if (robMorraHandler == null)
			robMorraHandler = new RobMorraHandler();
		return robMorraHandler;
	}

	public static AnonymousAlreadyTalkHandler getAnonymousAlreadyTalkHandler() {
		if (anonymousAlreadyTalkHandler == null)
			anonymousAlreadyTalkHandler = new AnonymousAlreadyTalkHandler();
		return anonymousAlreadyTalkHandler;
	}

	public static AnonymousPreInfoCheckHandler getAnonymousPreInfoCheckHandler() {
		if (anonymousPreInfoCheckHandler == null)
			anonymousPreInfoCheckHandler = new AnonymousPreInfoCheckHandler();
		return anonymousPreInfoCheckHandler;
	}

	public static AnonymousOnlineUsersHandler getAnonymousOnlineUsersHandler() {
		if (anonymousOnlineUsersHandler == null)
			anonymousOnlineUsersHandler = new AnonymousOnlineUsersHandler();
		return anonymousOnlineUsersHandler;
	}

	public static GetUserInfoHandler getGetUserInfoHandler() {
		if (getUserInfoHandler == null)
			getUserInfoHandler = new GetUserInfoHandler();
		return getUserInfoHandler;
	}

	public static UserChatNumHandler getUserChatNumHandler() {
		if (userChatNumHandler == null)
			userChatNumHandler = new UserChatNumHandler();
		return userChatNumHandler;
	}

	/**
	 * Like the others, the first caller creates the object and all later callers share it.
	 */
	public static ActionAttenHandler getActionAttenHandler() {
		if (actionAttenHandler == null)
			actionAttenHandler = new ActionAttenHandler();
		return actionAttenHandler;
	}
}
