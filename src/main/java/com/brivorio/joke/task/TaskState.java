/*
 * Lifecycle values that LoadTask reports through currentState, in the order it sets them.
 */
package com.brivorio.joke.task;

/**
 * 数据加载线程的状态，包括未开始，就绪，运行中，结束四种
 */
public enum TaskState {
    NULL, PREPARE, RUNNING, UNAVAILABLE;
}
