/*
 * Job-queue priority levels, from LOW 0 to HIGH 1000 with MID between.
 */
package com.garrevik.juhuiwan.base.jobs;

/**
 * 工作队列工作优先级设置
 */
public class Priority {
    public static int LOW = 0;
    public static int MID = 500;
    public static int HIGH = 1000;
}
