// Stand-in for the cloud storage client: the error its calls throw.
package com.agtek.net.storage.errors;

public class StorageException extends Exception
{
	public StorageException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
