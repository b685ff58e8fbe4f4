/*
 * Callback that discards both data and messages; LoadTask.setCallback installs it when given null.
 */
package com.brivorio.joke.task;

/**
 * 一个不做任何处理的回调函数，默认的回调函数
 */
class NoOpCallback implements ResultCallback {

    final LoadTask task;


    NoOpCallback(LoadTask task){
        this.task = task;
    }

    @Override
    public final void onData(Object data) {
    }

    @Override
    public final void onMessage(String msg) {
    }

}
