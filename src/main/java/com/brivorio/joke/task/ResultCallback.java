package com.brivorio.joke.task;

/**
 * 数据加载结果回调接口
 */
public interface ResultCallback {

    /**
     * 数据加载成功，将数据返回
     * @param data 数据加载返回的数据，格式为Object
     */
    void onData(Object data);

    /**
     * 数据加载失败后的提示信息
     * @param msg 提示信息
     */
    void onMessage(String msg);
}
