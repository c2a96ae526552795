/*
 * Abstract base that stores an upload job's source file, destination, display name, type and
 * timestamp, plus its remote file list, cancel flag and state. Subclasses supply cancelling,
 * progress, size and the process step, which runs against a StorageSession and may throw
 * RetryException.
 */
package app.kmz.upload;

import com.agtek.access.deferred.RetryException;
import com.agtek.net.storage.errors.StorageException;

import progress.ProgressListener;
import remote.StorageSession;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/** The base of upload jobs: what is uploaded, where to, and how far the job has come. */
public abstract class UploadTask
{
	public int id;
	public long time;
	public String type;
	public File sourceFile;
	public String destination;
	public String displayName;
	public String third;
	public Vector remoteFiles;
	public boolean canceled;
	public int state;

	public UploadTask(int id, long time, File sourceFile, String type, String destination, String displayName)
	{
		this.id = id;
		this.time = time;
		this.sourceFile = sourceFile;
		this.type = type;
		this.destination = destination;
		this.displayName = displayName;
	}

	/**
	 * Sets the same fields as the first constructor, but type comes first here and fourth there,
	 * so the two signatures are easy to swap; third is set only by this one and stays null
	 * otherwise.
	 */
	public UploadTask(String type, int id, long time, File sourceFile, String destination, String displayName, String third)
	{
		this(id, time, sourceFile, type, destination, displayName);
		this.third = third;
	}

	public File getSourceFile()
	{
		return sourceFile;
	}

	public void setRemoteFiles(Vector remoteFiles)
	{
		this.remoteFiles = remoteFiles;
	}

	public abstract void cancel();

	public abstract double percentDone(long done, long length);

	public abstract boolean process(StorageSession sess, Vector remoteFiles, ProgressListener prog) throws RetryException, StorageException, IOException;

	public abstract String getDisplayName();

	public abstract long getSize();

	public abstract void setSize(long size);
}
