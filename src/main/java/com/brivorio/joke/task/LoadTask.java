/*
 * Base class for background loads. Starting the thread runs the subclass's load while state moves
 * from PREPARE to RUNNING, and then to UNAVAILABLE once load returns. Callbacks fire on this
 * worker thread, and callback stays null until setCallback is called, so it must be set before
 * start.
 */
package com.brivorio.joke.task;

/**
 * 数据加载接口，结果由 ResultCallback 的 onData(Object data)返回。
 * 考虑到不同类型的返回结果，该接口定义为：Object data
 */
public abstract class LoadTask extends Thread {

    protected TaskState state = TaskState.NULL;
	protected ResultCallback callback;

    /**
     * 获得任务状态
     * @return 任务状态
     */
	public final TaskState currentState(){
		return state;
	}

    /**
     * 设置数据加载结果的回调方法
     * @param callback 回调方法
     */
    public final void setCallback(ResultCallback callback) {
		if (callback == null) {
			// A null argument becomes a no-op callback so that load can call it without checks.
			this.callback = new NoOpCallback(this);
		} else {
			this.callback = callback;
		}
	}

    /**
     * 加载数据方法
     */
	public abstract void load();

    public LoadTask() {
		state = TaskState.PREPARE;
	}

    @Override
    public void run() {
		state = TaskState.RUNNING;
		load();
		state = TaskState.UNAVAILABLE;
	}
}
