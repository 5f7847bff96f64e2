/*
 * Pairs the one-time task state OneTaskDo with the daily task state UserTaskDo; both stay null
 * until their setters run.
 */
package com.selrono.pp.dao.domain;

public class TaskWrap {
	private OneTaskDo oneTask;
	private UserTaskDo userTask;

	public OneTaskDo getOneTask() {
		return oneTask;
	}

	public void setOneTask(OneTaskDo oneTask) {
		this.oneTask = oneTask;
	}

	public UserTaskDo getUserTask() {
		return userTask;
	}

	public void setUserTask(UserTaskDo userTask) {
		this.userTask = userTask;
	}
}
