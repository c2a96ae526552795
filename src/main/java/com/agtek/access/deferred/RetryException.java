package com.agtek.access.deferred;

/** Thrown by a job that asks to be run again. */
public class RetryException extends Exception
{
}
