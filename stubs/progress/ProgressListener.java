// Stand-in for the cloud storage client: told how far an upload has come.
package progress;

public interface ProgressListener
{
	/** Bytes of the current file sent so far, and the file's length. */
	void progress(long sent, long length);
}
