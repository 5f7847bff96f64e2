/*
 * Hands out one shared runnable object per background task, building each on its first request and
 * reusing it on every later call for the life of the process. Because the fields are static and
 * never reset, every screen that calls a getter receives the same object, so any state it carries
 * is shared by all of them and stays from one use to the next. Most of the names mirror the
 * handlers in HandlerManager, which are cached the same way.
 */
package com.selrono.pp;

import com.selrono.pp.runnable.ActionAttenRunnable;
import com.selrono.pp.runnable.AnonymousAlreadyTalkRunnable;
import com.selrono.pp.runnable.AnonymousOnlineUsersRunnable;
import com.selrono.pp.runnable.AnonymousPreInfoCheckRunnable;
import com.selrono.pp.runnable.GetMainDiceRunnable;
import com.selrono.pp.runnable.GetMainDnRunnable;
import com.selrono.pp.runnable.GetTopRadioRunnable;
import com.selrono.pp.runnable.GetUserInfoRunnable;
import com.selrono.pp.runnable.MorraListRunnable;
import com.selrono.pp.runnable.RadioListRunnable;
import com.selrono.pp.runnable.RobMorraRunnable;
import com.selrono.pp.runnable.UserChatNumRunnable;

/**
 * 界面共用的 Runnable，每个 getter 一个实例，用前先 setData，交给 ThreadUtil 执行。
 */
public class RunnableManager {
	/**
	 * Each field starts null, is set by its getter on first use and is never cleared here, so the
	 * object lives on after the screen that first requested it is gone.
	 */
	private static GetTopRadioRunnable getTopRadioRunnable;
	private static RadioListRunnable radioListRunnable;
	private static GetMainDiceRunnable getMainDiceRunnable;
	private static GetMainDnRunnable getMainDnRunnable;
	private static MorraListRunnable morraListRunnable;
	private static RobMorraRunnable robMorraRunnable;
	private static AnonymousAlreadyTalkRunnable anonymousAlreadyTalkRunnable;
	private static AnonymousPreInfoCheckRunnable anonymousPreInfoCheckRunnable;
	private static AnonymousOnlineUsersRunnable anonymousOnlineUsersRunnable;
	private static GetUserInfoRunnable getUserInfoRunnable;
	private static UserChatNumRunnable userChatNumRunnable;
	private static ActionAttenRunnable actionAttenRunnable;

	/**
	 * The null check and the assignment run on the caller's thread without a lock; the getters
	 * below all repeat this pattern for their own field.
	 */
	public static GetTopRadioRunnable getGetTopRadioRunnable() {
		if (getTopRadioRunnable == null)
			getTopRadioRunnable = new GetTopRadioRunnable();
		// After the first call this returns the stored object, so repeated calls cost only the
		// null check.
		return getTopRadioRunnable;
	}

	public static RadioListRunnable getRadioListRunnable() {
		if (radioListRunnable == null)
			radioListRunnable = new RadioListRunnable();
		return radioListRunnable;
	}

	public static GetMainDiceRunnable getGetMainDiceRunnable() {
		if (getMainDiceRunnable == null)
			getMainDiceRunnable = new GetMainDiceRunnable();
		return getMainDiceRunnable;
	}

	public static GetMainDnRunnable getGetMainDnRunnable() {
		if (getMainDnRunnable == null)
			getMainDnRunnable = new GetMainDnRunnable();
		return getMainDnRunnable;
	}

	public static MorraListRunnable getMorraListRunnable() {
		if (morraListRunnable == null)
			morraListRunnable = new MorraListRunnable();
		return morraListRunnable;
	}

	public static RobMorraRunnable getRobMorraRunnable() {
		if (robMorraRunnable == null)
			robMorraRunnable = new RobMorraRunnable();
		return robMorraRunnable;
	}

	public static AnonymousAlreadyTalkRunnable getAnonymousAlreadyTalkRunnable() {
		if (anonymousAlreadyTalkRunnable == null)
			anonymousAlreadyTalkRunnable = new AnonymousAlreadyTalkRunnable();
		return anonymousAlreadyTalkRunnable;
	}

	public static AnonymousPreInfoCheckRunnable getAnonymousPreInfoCheckRunnable() {
		if (anonymousPreInfoCheckRunnable == null)
			anonymousPreInfoCheckRunnable = new AnonymousPreInfoCheckRunnable();
		return anonymousPreInfoCheckRunnable;
	}

	public static AnonymousOnlineUsersRunnable getAnonymousOnlineUsersRunnable() {
		if (anonymousOnlineUsersRunnable == null)
			anonymousOnlineUsersRunnable = new AnonymousOnlineUsersRunnable();
		return anonymousOnlineUsersRunnable;
	}

	public static GetUserInfoRunnable getGetUserInfoRunnable() {
		if (getUserInfoRunnable == null)
			getUserInfoRunnable = new GetUserInfoRunnable();
		return getUserInfoRunnable;
	}

	public static UserChatNumRunnable getUserChatNumRunnable() {
		if (userChatNumRunnable == null)
			userChatNumRunnable = new UserChatNumRunnable();
		return userChatNumRunnable;
	}

	/**
	 * As with the others, the first caller creates the object and all later callers reuse it.
	 */
	public static ActionAttenRunnable getActionAttenRunnable() {
		if (actionAttenRunnable == null)
			actionAttenRunnable = new ActionAttenRunnable();
		return actionAttenRunnable;
	}
}
