package app.kmz.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.system.Os;
import android.system.OsConstants;
import android.util.Log;
import android.util.Pair;

import com.agtek.access.deferred.RetryException;
import com.agtek.net.storage.errors.StorageException;

import app.files.AppStorage;
import app.files.ProjectRegistry;
import exif.ExifReader;
import exif.ExifTagInfo;
import exif.ExifValue;
import exif.Rational;
import files.RemoteFile;
import files.RemoteFolder;
import folders.FolderLookup;
import model.ProjectRecord;
import progress.ProgressListener;
import projects.Project;
import remote.ProjectFolder;
import remote.ProjectList;
import remote.StorageSession;
import util.IoUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class KmzUploadTask extends UploadTask
{
	public final Hashtable retryCounts = new Hashtable();
	public final Hashtable rotatedFiles = new Hashtable();
	public RemoteFolder targetFolder;
	public long totalSize;
	public String kmzName;
	public String targetPath;
	public long bytesRead;
	public ProgressListener progress;
	public boolean renameInPlace = false;

	// Files uploaded so far; deleted again when the task is canceled
	public final Vector uploadedFiles = new Vector();

	public KmzUploadTask(int id, long time, File sourceFile, String destination, String displayName)
	{
		super(id, time, sourceFile, "job.upload.kmz", destination, displayName);
	}

	public KmzUploadTask(int id, long time, File sourceFile, String destination, String displayName, String third)
	{
		super("job.upload.kmz", id, time, sourceFile, destination, displayName, third);
	}

	@Override
	public final void cancel()
	{
		canceled = true;
	}

	@Override
	public final double percentDone(long done, long length)
	{
		return 100D * (bytesRead + done) / totalSize;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final boolean process(StorageSession sess, Vector remoteFiles, ProgressListener prog) throws RetryException, StorageException, IOException
	{
		bytesRead = 0L;

		kmzName = displayName;

		ProjectFolder lookupRoot = sess.getRoot();

		// A destination starting with ':' names a project and a folder in it
		if(destination.startsWith(":"))
		{
			String parts[] = destination.split(":");

			//if ID exists in local projects, use that
			int id = Integer.parseInt(parts[1]);

			// long ids: the kmz is renamed locally instead of being uploaded
			renameInPlace = parts[1].length() > 8;

			String name = parts[2];
			ArrayList localList = (new ProjectList(sess)).getProjects();
			Project proj = null;

			for(Iterator iter = localList.iterator();iter.hasNext();)
			{
				ProjectRecord row = (ProjectRecord)iter.next();

				boolean ok = row.name.equalsIgnoreCase(name);

				if(row.id == id || (id == -1 && ok) || (renameInPlace && ok))
				{
					proj = lookupRoot.openProject(row.projectKey);
					lookupRoot.load(proj, false);

					targetFolder = null;
					String folder = parts[3];

					for(Iterator fIter = proj.folders.iterator();fIter.hasNext();)
					{
						RemoteFolder rFolder = (RemoteFolder)fIter.next();

						if(rFolder.getName().equalsIgnoreCase(folder))
						{
							// exists
							targetFolder = rFolder;
							break;
						}
					}

					//ok, if we don't have it, create it
	                if(targetFolder == null)
						targetFolder = lookupRoot.createFolder(proj, folder);

					targetPath = "/Projects/" + row.name + "/" + folder;
					break;
				}
			}

			if(proj == null)
			{
				Log.d("KmzUploadTask", " (project) : " + name + " -> /Projects/" + name);

				// Create projects
				ProjectRecord registryEntry = ProjectRegistry.getInstance().getProject(id);
		        (new ProjectList(sess)).createProject(name, registryEntry.owner, (int)(registryEntry.kind), registryEntry.latitude, registryEntry.longitude, registryEntry.zone, registryEntry.datum);
				targetPath = "/Projects/" + name + "/" + parts[3];
				targetFolder = FolderLookup.findFolder(lookupRoot, targetPath, true);
			}
		}
		else
		{
			targetPath = destination;
			targetFolder = FolderLookup.findFolder(lookupRoot, destination, true);
		}

		Log.d("KmzUploadTask", "Processing : " + getSourceFile().getName() + " -> " + targetPath);

		setRemoteFiles(remoteFiles);
		progress = prog;

		ProjectFolder root = sess.getRoot();
		root.busy = true;

		FileInputStream fInput = new FileInputStream(sourceFile);
		BufferedInputStream biStream = new BufferedInputStream(fInput);
		ZipInputStream zStream = new ZipInputStream(biStream);

		File tempFile = File.createTempFile("upload-kmz", ".kmz");
		tempFile.deleteOnExit();

		FileOutputStream fOutput = new FileOutputStream(tempFile);
		ZipOutputStream zOutput = new ZipOutputStream(fOutput);
		// Only a run that got through every entry without being canceled leaves a KMZ
		boolean completed = false;

		try
		{
			ZipEntry entry;
			while((entry = zStream.getNextEntry()) != null && !canceled)
			{
				String fName = entry.getName();

				if(fName.endsWith(".kml"))
				{
					processKml(root, entry, zStream, zOutput);
				}
				else
				{
					copyEntry(entry, zStream, zOutput);
				}
			}
			zOutput.closeEntry();
			completed = !canceled;
		}
		finally
		{
			if(canceled)
			{
				Iterator iter = uploadedFiles.iterator();
				while(iter.hasNext())
				{
					RemoteFile rFile = (RemoteFile)iter.next();
					Log.i("KmzUploadTask", "Canceled, deleting: " + rFile.getName());
					root.delete(rFile);
				}
			}

			zStream.close();
			zOutput.close();

			if(completed && renameInPlace)
			{
				Log.d("KmzUploadTask", "     (kmz) : " + tempFile.getName() + " -> " + kmzName);
				File f2 = new File(tempFile.getParent(), kmzName);
				f2.delete();
				tempFile.renameTo(f2);
			}
			else if(completed)
			{
				Log.d("KmzUploadTask", "     (kmz) : " + kmzName + " -> " + targetPath);
				uploadedFiles.add(root.upload(targetFolder, kmzName, tempFile, progress));
			}
			tempFile.delete();
		}

		state = 4;
		return true;
	}

	@Override
	public final String getDisplayName()
	{
		return displayName;
	}

	@Override
	public final long getSize()
	{
		if (totalSize <= 0L)
		{
			try
			{
				totalSize = computeSize(sourceFile);
			}
			catch (Exception e)
			{
				Log.e("KmzUploadTask", "Error getting size, substitute src length", e);
				totalSize = sourceFile.length();
			}
		}
		return totalSize;
	}
	
	@Override
	public final void setSize(long size) {
		totalSize = size;
	}
	
	public final long computeSize(File sourceFile) throws IOException {
		long calculatedSize = sourceFile.length();
		// Iterate through the zipfile to determine media referenced in the kml
		ZipFile zSource = new ZipFile(this.sourceFile, ZipFile.OPEN_READ);
		Enumeration sourceEnum = zSource.entries();
		// First find the .kml file
		ZipEntry entry = null;
		while (sourceEnum.hasMoreElements() && !canceled) {
			entry = (ZipEntry)sourceEnum.nextElement();
			if (entry.getName().endsWith(".kml"))
				break;
			entry = null;
		}
		if (entry == null) {
			zSource.close();
			throw new IOException("Zipfile didn't contain a KML entry");
		}
		// Get the input stream to the entry
		InputStream inStream = zSource.getInputStream(entry);
		BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));
		// Iterate over the kml entry
		String s;
		while ((s = reader.readLine()) != null && !canceled) {
			// Check for a file url
			ArrayList urls = extractMediaUrls(s);
			Iterator it = urls.iterator();
			while (it.hasNext()) {
				String url = (String)it.next();
				String path = url.substring(7);
				File mediaFile = new File(path);
				if (mediaFile.exists()) {
					calculatedSize += mediaFile.length();
				}
			}
		}
		zSource.close();
		return calculatedSize;
	}

	@SuppressWarnings("unchecked")
	public static ArrayList extractMediaUrls(String s) {
		Set urlsMatch = new LinkedHashSet();
		int offset = 0;
		while ((offset = s.indexOf("file://", offset)) >= 0) {
			int urlEnd = s.indexOf('\"', offset);
			if (urlEnd < 0)
				urlEnd = s.length();
			String url = s.substring(offset, urlEnd);
			String lurl = url.toLowerCase(Locale.US);
			if (lurl.endsWith(".jpg") || lurl.endsWith(".mp4"))
				urlsMatch.add(url);
			offset = urlEnd + 1;
		}

		ArrayList retList = new ArrayList(urlsMatch);
		return retList;
	}
	
	public static void copyEntry(ZipEntry zEntry, ZipInputStream zStream, ZipOutputStream zOutput) throws IOException {
		Log.d("KmzUploadTask", "    (copy) : " + zEntry.getName());

		zOutput.putNextEntry(new ZipEntry(zEntry.getName()));
		byte[] buffer = new byte[1024];
		while (true)
		{
			int bytesRead = zStream.read(buffer);
			if (bytesRead <= 0)
				break;
			zOutput.write(buffer, 0, bytesRead);
		}
		zOutput.closeEntry();
	}

	@SuppressWarnings("unchecked")
	public final void processKml(ProjectFolder root, ZipEntry kmlEntry, ZipInputStream zInput, ZipOutputStream zOutput) throws RetryException, StorageException, IOException {
		Log.d("KmzUploadTask", "     (kml) : " + kmlEntry.getName());

		// Media of a Tracks folder go to the project's Photos and Videos folders
		RemoteFolder photosFolder = targetFolder;
		RemoteFolder videosFolder = targetFolder;
		if (targetPath.endsWith("Tracks")) {
			String project = targetPath.substring(0, targetPath.length()-6);
			photosFolder = FolderLookup.findFolder(root, project + "Photos", true);
			videosFolder = FolderLookup.findFolder(root, project + "Videos", true);
		}

		BufferedReader reader = new BufferedReader(new InputStreamReader(zInput, "UTF-8"));
		zOutput.putNextEntry(new ZipEntry(kmlEntry.getName()));
		DataOutputStream dataOut = new DataOutputStream(zOutput);
		String s;
		while ((s = reader.readLine()) != null && !canceled) {
			// Check for a file url
			ArrayList urls = extractMediaUrls(s);
			// If there are no file urls on this line, don't bother checking
			if (urls.isEmpty()) {
				dataOut.write(s.getBytes("UTF-8"));
				dataOut.writeBytes("\n");
				continue;
			}
			// There are file urls on this line
			Iterator it = urls.iterator();
			while (it.hasNext()) {
				String url = (String)it.next();
				String path = url.substring(7);
				File mediaFile = new File(path);
				boolean isVideo = path.toLowerCase(Locale.US).endsWith(".mp4");
				if(!mediaFile.exists())
					continue;
				// Check to see if the file has been uploaded yet
				String photoNameFile = kmzName.substring(0, kmzName.indexOf("."))+"-"+mediaFile.getName();
				RemoteFolder mediaFolder = isVideo ? videosFolder : photosFolder;
				ArrayList folderFiles = mediaFolder.getFiles();
				int i = 0;
				int fileCount = folderFiles.size();
				RemoteFile file = null;
				do
				{
					if(i >= fileCount)
						break;
					RemoteFile _file = (RemoteFile)folderFiles.get(i);
					if(_file.getName().equalsIgnoreCase(photoNameFile))
					{
						file = _file;
						break;
					}
					i++;
				} while(true);
				if(file != null) {
					Log.d("KmzUploadTask", "(fnd media): " + photoNameFile + " -> " + mediaFolder.getName());
				}
				else {
					// After a failed upload, retry under a numbered name
					Integer retries = (Integer)retryCounts.get(photoNameFile);
					String uploadName;
					if (retries == null) {
						retries = 0;
						uploadName = photoNameFile;
					}
					else {
						Log.d("KmzUploadTask", "(fix media): " + photoNameFile + " -> " + mediaFolder.getName());
						int dot = photoNameFile.lastIndexOf('.');
						String baseName;
						String extension;
						if (dot >= 0) {
							baseName = photoNameFile.substring(0, dot);
							extension = photoNameFile.substring(dot);
						}
						else {
							extension = "";
							baseName = photoNameFile;
						}
						uploadName = baseName + "-" + retries + extension;
					}
					if (!isVideo) {
						// Rotation in degrees from the EXIF orientation
						int exifOrientation = 1;
						try {
							ExifReader exif = new ExifReader(mediaFile.getAbsolutePath());
							ExifValue orientationValue = exif.getExifAttribute("Orientation");
							if (orientationValue != null) {
								try {
									exifOrientation = orientationValue.getIntValue(exif.byteOrder);
								} catch (NumberFormatException e) {
									exifOrientation = 1;
								}
							}
						} catch (IOException e) {
							Log.e("KmzUploadTask", "Error getting EXIF rotation information", e);
						}
						int orientation = 0;
						if (exifOrientation == 3)
							orientation = 180;
						else if (exifOrientation == 6)
							orientation = 90;
						else if (exifOrientation == 8)
							orientation = 270;
						rotate:
						if (orientation != 0) {
							// Create a scaled and rotated copy of the photo
							File pictureFile = new File(AppStorage.externalDir().getParentFile(), "Pictures");
							pictureFile.mkdir();
							File outputFile = new File(pictureFile, mediaFile.getParentFile().getName());
							outputFile.mkdir();
							Log.d("KmzUploadTask", "(rot-photo): " + mediaFile.getName());
							File rotOutput = File.createTempFile("rotated", "jpg", outputFile);
							Matrix matrix = new Matrix();
							matrix.postRotate(orientation);
							// Determine the raw width and height
							FileInputStream inputFile = new FileInputStream(mediaFile);
							BufferedInputStream inStream = new BufferedInputStream(inputFile);
							BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
							BitmapFactory.Options bitmapOptions2 = null;
							bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
							bitmapOptions.inJustDecodeBounds = true;
							BitmapFactory.decodeStream(inStream, null, bitmapOptions);
							inStream.close();
							inputFile.close();
							int rawWidth = bitmapOptions.outWidth;
							int rawHeight = bitmapOptions.outHeight;
							int rawArea = rawWidth * rawHeight;
							// If the area is too big, sub-sample it
							if (rawArea > 8388608) {
								double rawLogSizeRatio = Math.log((double)rawArea / 8388608) / Math.log(2D);
								int rawSizeRatio = (int)(Math.pow(2D, rawLogSizeRatio) + 1.0D);
								bitmapOptions2 = new BitmapFactory.Options();
								bitmapOptions2.inSampleSize = rawSizeRatio;
								Log.e("KmzUploadTask", "Sample size == " + rawSizeRatio + "  logSample == " + rawLogSizeRatio);
								Log.e("KmzUploadTask", "Sub sample image, too large @ " + rawArea + " to " + rawArea / rawSizeRatio);
							}
							// Decode the bitmap
							Bitmap bitmap = BitmapFactory.decodeFile(mediaFile.getCanonicalPath(), bitmapOptions2);
							int width = bitmap.getWidth();
							int height = bitmap.getHeight();
							// If we're rotating sideways, mark the file as rotated
							if (orientation != 0 && orientation != 180)
								rotatedFiles.put(mediaFile.getName(), Boolean.TRUE);
							// Rotate the file and compress it
							Bitmap transformed;
							try {
								transformed = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
							} catch (OutOfMemoryError e) {
								Log.e("KmzUploadTask", "Out of memory: " + width + " " + height + " " + orientation);
								Log.e("KmzUploadTask", "Can NOT resize image, leaving it alone");
								break rotate;
							}
							FileOutputStream outputStream = new FileOutputStream(rotOutput);
							OutputStream outStream = new BufferedOutputStream(outputStream);
							transformed.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
							outStream.close();
							bitmap.recycle();
							transformed.recycle();
							// Update the new file's EXIF information
							ExifReader exifOld = new ExifReader(mediaFile.getAbsolutePath());
							ExifReader exifNew = new ExifReader(rotOutput.getAbsolutePath());
							setExifAttribute(exifOld, exifNew, "FNumber");
							setExifAttribute(exifOld, exifNew, "DateTime");
							setExifAttribute(exifOld, exifNew, "ExposureTime");
							setExifAttribute(exifOld, exifNew, "Flash");
							setExifAttribute(exifOld, exifNew, "FocalLength");
							setExifAttribute(exifOld, exifNew, "GPSAltitude");
							setExifAttribute(exifOld, exifNew, "GPSAltitudeRef");
							setExifAttribute(exifOld, exifNew, "GPSDateStamp");
							setExifAttribute(exifOld, exifNew, "GPSLatitude");
							setExifAttribute(exifOld, exifNew, "GPSLatitudeRef");
							setExifAttribute(exifOld, exifNew, "GPSLongitude");
							setExifAttribute(exifOld, exifNew, "GPSLongitudeRef");
							setExifAttribute(exifOld, exifNew, "GPSProcessingMethod");
							setExifAttribute(exifOld, exifNew, "GPSTimeStamp");
							setExifAttribute(exifOld, exifNew, "ImageLength");
							setExifAttribute(exifOld, exifNew, "ImageWidth");
							setExifAttribute(exifOld, exifNew, "PhotographicSensitivity");
							setExifAttribute(exifOld, exifNew, "Make");
							setExifAttribute(exifOld, exifNew, "Model");
							setExifAttribute(exifOld, exifNew, "WhiteBalance");
							// Save the attributes into the rotated file
							int mimeType = exifNew.mimeType;
							if (mimeType != 4 && mimeType != 13 && mimeType != 14) {
								throw new IOException("ExifInterface only supports saving attributes for JPEG, PNG, and WebP formats.");
							}
							String exifFileName = exifNew.filename;
							FileDescriptor exifDescriptor = exifNew.seekableFileDescriptor;
							if (exifDescriptor == null && exifFileName == null) {
								throw new IOException("ExifInterface does not support saving attributes for the current input.");
							}
							if (exifNew.hasThumbnail && exifNew.hasThumbnailStrips && !exifNew.thumbnailStripsConsecutive) {
								throw new IOException("ExifInterface does not support saving attributes when the image file has non-consecutive thumbnail strips");
							}
							int compression = exifNew.thumbnailCompression;
							exifNew.thumbnailBytes = compression != 6 && compression != 7 ? null : exifNew.getThumbnailBytes();
							// Copy the file aside, then rewrite it from the copy
							FileInputStream originalIn = null;
							FileOutputStream originalCopy = null;
							File exifTemp;
							try {
								exifTemp = File.createTempFile("temp", "tmp");
								if (exifFileName != null) {
									originalIn = new FileInputStream(exifFileName);
								} else {
									Os.lseek(exifDescriptor, 0L, OsConstants.SEEK_SET);
									originalIn = new FileInputStream(exifDescriptor);
								}
								originalCopy = new FileOutputStream(exifTemp);
								IoUtils.copy(originalIn, originalCopy);
							} catch (Exception e) {
								throw new IOException("Failed to copy original file to temp file", e);
							} finally {
								IoUtils.closeQuietly(originalIn);
								IoUtils.closeQuietly(originalCopy);
							}
							BufferedInputStream tempIn = null;
							BufferedOutputStream savedOut = null;
							boolean keepTemp = false;
							try {
								FileInputStream tempFileIn = null;
								OutputStream fileOut = null;
								try {
									tempFileIn = new FileInputStream(exifTemp);
									if (exifFileName != null) {
										fileOut = new FileOutputStream(exifFileName);
									} else {
										Os.lseek(exifDescriptor, 0L, OsConstants.SEEK_SET);
										fileOut = new FileOutputStream(exifDescriptor);
									}
									tempIn = new BufferedInputStream(tempFileIn);
									savedOut = new BufferedOutputStream(fileOut);
									int savedType = exifNew.mimeType;
									if (savedType == 4) {
										exifNew.saveJpegAttributes(tempIn, savedOut);
									} else if (savedType == 13) {
										exifNew.savePngAttributes(tempIn, savedOut);
									} else if (savedType == 14) {
										exifNew.saveWebpAttributes(tempIn, savedOut);
									}
								} catch (Exception e) {
									// Put the original content back
									InputStream restoreIn = tempFileIn;
									try {
										restoreIn = new FileInputStream(exifTemp);
										if (exifFileName != null) {
											fileOut = new FileOutputStream(exifFileName);
										} else {
											Os.lseek(exifDescriptor, 0L, OsConstants.SEEK_SET);
											fileOut = new FileOutputStream(exifDescriptor);
										}
										IoUtils.copy(restoreIn, fileOut);
									} catch (Exception e2) {
										keepTemp = true;
										throw new IOException("Failed to save new file. Original file is stored in "
												+ exifTemp.getAbsolutePath(), e2);
									} finally {
										IoUtils.closeQuietly(restoreIn);
										IoUtils.closeQuietly(fileOut);
									}
									throw new IOException("Failed to save new file", e);
								}
							} finally {
								IoUtils.closeQuietly(tempIn);
								IoUtils.closeQuietly(savedOut);
								if (!keepTemp) {
									exifTemp.delete();
								}
							}
							exifNew.thumbnailBytes = null;
							// Keep the original as a backup and put the rotated copy in its place
							File backupFile = new File(mediaFile.getAbsolutePath());
							String bName = backupFile.getName();
							bName = bName.contains("jpg") ? bName.replace(".jpg", ".bak.jpg") : bName.contains("jpeg") ? bName.replace(".jpeg", ".bak.jpeg") : bName.concat(".bak");
							File backup = new File(backupFile.getParentFile(), bName);
							mediaFile.renameTo(backup);
							rotOutput.renameTo(backupFile);
						} // rot != 0
					} // !video
					// Upload the file
					try {
						ArrayList array = mediaFolder.getFiles();
						Iterator iterator = array.iterator();
						while (iterator.hasNext()) {
							RemoteFile _file = (RemoteFile) iterator.next();
							if (!_file.getName().equalsIgnoreCase(uploadName)) 
								continue;
							file = _file;
							break;
						}
						if (file != null) {
							Log.d("KmzUploadTask", "(  fnd fix): " + uploadName + " -> " + mediaFolder.getName());
						}
						else {
							Log.d("KmzUploadTask", "   (media) : " + uploadName + " -> " + mediaFolder.getName());
							long startUpload = System.currentTimeMillis();
							file = root.upload(mediaFolder, uploadName, mediaFile, progress);
							long endUpload = System.currentTimeMillis();
							Log.d("KmzUploadTask", "  (kb/sec) : " + uploadName + " <-> " + mediaFile.length() / 1000.0 / ((endUpload - startUpload) / 1000));
						}
						retryCounts.remove(photoNameFile);
					}
					catch (StorageException e) {
						int count = retries;
						if (count + 1 < 10) {
							count += 2;
							retryCounts.put(photoNameFile, count);
							throw new RetryException();
						}
						throw e;
					}
				}
				root.addFile(file);
				bytesRead += mediaFile.length();
				uploadedFiles.add(file);
				// Update the string
				s = s.replace(url, file.getUrl());
				// For images that were rotated, their orientations should be flipped
				// width becomes height and vice versa
				if (!isVideo && rotatedFiles.get(mediaFile.getName()) != null) {
					s = s.replace("height", "\u0000").replace("width", "height").replace("\u0000", "width");
				}
			}
			// We're done parsing file urls in this line
			dataOut.write(s.getBytes("UTF-8"));
			dataOut.writeBytes("\n");
		}
	}
	
	@SuppressWarnings("unchecked")
	public static void setExifAttribute(ExifReader source, ExifReader target, String name) {
		String value = source.getAttribute(name);
		if(value == null) {
			return;
		}
		if("ISOSpeedRatings".equals(name)) {
			if(ExifReader.DEBUG) {
				Log.d("ExifInterface", "setAttribute: Replacing TAG_ISO_SPEED_RATINGS with TAG_PHOTOGRAPHIC_SENSITIVITY.");
			}
			name = "PhotographicSensitivity";
		}
		if(ExifReader.RATIONAL_TAGS.contains(name) && !value.contains("/")) {
			try {
				double number = Double.parseDouble(value);
				long lastNumerator = 1L;
				Rational rational;
				if(!(number >= Long.MAX_VALUE) && !(number <= Long.MIN_VALUE)) {
					// Approximate the value by a continued fraction
					double magnitude = Math.abs(number);
					double tolerance = 1e-08 * magnitude;
					long lastDenominator = 0L;
					long denominatorBefore = 1L;
					double remainder = magnitude;
					long numeratorBefore = 0L;
					while(true) {
						double fraction = remainder % 1.0;
						long wholePart = (long)(remainder - fraction);
						long numerator = wholePart * lastNumerator + numeratorBefore;
						long denominator = wholePart * lastDenominator + denominatorBefore;
						remainder = 1.0 / fraction;
						if(!(Math.abs(magnitude - (double)numerator / denominator) > tolerance)) {
							rational = new Rational(number < 0.0 ? -numerator : numerator, denominator);
							break;
						}
						numeratorBefore = lastNumerator;
						denominatorBefore = lastDenominator;
						lastDenominator = denominator;
						lastNumerator = numerator;
					}
				}
				else {
					rational = new Rational(number > 0.0 ? Long.MAX_VALUE : Long.MIN_VALUE, 1L);
				}
				value = rational.toString();
			}
			catch(NumberFormatException e) {
				Log.w("ExifInterface", "Invalid value for " + name + " : " + value);
				return;
			}
		}
		else if(name.equals("GPSTimeStamp")) {
			Matcher matcher = ExifReader.GPS_TIMESTAMP_PATTERN.matcher(value);
			if(!matcher.find()) {
				Log.w("ExifInterface", "Invalid value for " + name + " : " + value);
				return;
			}
			value = Integer.parseInt(matcher.group(1)) + "/1," + Integer.parseInt(matcher.group(2)) + "/1,"
					+ Integer.parseInt(matcher.group(3)) + "/1";
		}
		else if("DateTime".equals(name) || "DateTimeOriginal".equals(name) || "DateTimeDigitized".equals(name)) {
			boolean isDateTime = ExifReader.DATETIME_PATTERN.matcher(value).find();
			boolean isDashedDateTime = ExifReader.DATETIME_DASHED_PATTERN.matcher(value).find();
			if(value.length() != 19 || !isDateTime && !isDashedDateTime) {
				Log.w("ExifInterface", "Invalid value for " + name + " : " + value);
				return;
			}
			if(isDashedDateTime) {
				value = value.replaceAll("-", ":");
			}
		}
		if("Xmp".equals(name)) {
			boolean hasXmp = target.attributes[0].containsKey("Xmp") || target.attributes[5].containsKey("Xmp");
			int xmpType = 1;
			switch(target.mimeType) {
				default:
					break;
				case 9:
				case 12:
				case 13:
				case 15:
					xmpType = 2;
					break;
				case 4:
					xmpType = 3;
					break;
			}
			if((xmpType == 2 && (target.xmpValue != null || !hasXmp)) || (xmpType == 3 && !hasXmp)) {
				target.xmpValue = value != null ? ExifValue.createByte(value) : null;
				return;
			}
		}
		for(int ifdType = 0; ifdType < ExifReader.IFD_TAGS.length; ifdType++) {
			if(ifdType == 4 && !target.hasThumbnail) {
				continue;
			}
			ExifTagInfo tagInfo = (ExifTagInfo)ExifReader.TAG_MAPS[ifdType].get(name);
			if(tagInfo == null) {
				continue;
			}
			int secondaryFormat = tagInfo.secondaryFormat;
			int primaryFormat = tagInfo.primaryFormat;
			if(value == null) {
				target.attributes[ifdType].remove(name);
				continue;
			}
			Pair<Integer, Integer> pair = ExifReader.guessDataFormat(value);
			int guess1 = pair.first;
			int guess2 = pair.second;
			int dataFormat;
			if(primaryFormat != guess1 && primaryFormat != guess2) {
				if(secondaryFormat == -1 || (secondaryFormat != guess1 && secondaryFormat != guess2)) {
					if(primaryFormat != 1 && primaryFormat != 7 && primaryFormat != 2) {
						if(ExifReader.DEBUG) {
							String secondaryName = secondaryFormat == -1 ? "" : ", " + ExifReader.FORMAT_NAMES[secondaryFormat];
							String secondGuessName = guess2 != -1 ? ", " + ExifReader.FORMAT_NAMES[guess2] : "";
							Log.d("ExifInterface", "Given tag (" + name + ") value didn't match with one of expected formats: "
									+ ExifReader.FORMAT_NAMES[primaryFormat] + secondaryName + " (guess: " + ExifReader.FORMAT_NAMES[guess1] + secondGuessName + ")");
						}
						continue;
					}
					dataFormat = primaryFormat;
				}
				else {
					dataFormat = secondaryFormat;
				}
			}
			else {
				dataFormat = primaryFormat;
			}
			switch(dataFormat) {
				case 1:
					target.attributes[ifdType].put(name, ExifValue.createByte(value));
				break;
				case 2:
				case 7:
					target.attributes[ifdType].put(name, ExifValue.createString(value));
				break;
				case 3:
				{
					String[] parts = value.split(",", -1);
					int[] values = new int[parts.length];
					for(int i = 0; i < parts.length; i++)
						values[i] = Integer.parseInt(parts[i]);

					target.attributes[ifdType].put(name, ExifValue.createUShort(values, target.byteOrder));
				}
				break;
				case 4:
				{
					String[] parts = value.split(",", -1);
					long[] values = new long[parts.length];
					for(int i = 0; i < parts.length; i++)
						values[i] = Long.parseLong(parts[i]);

					target.attributes[ifdType].put(name, ExifValue.createULong(values, target.byteOrder));
				}
				break;
				case 5:
				{
					String[] parts = value.split(",", -1);
					Rational[] values = new Rational[parts.length];
					for(int i = 0; i < parts.length; i++) {
						String[] fraction = parts[i].split("/", -1);
						values[i] = new Rational((long)Double.parseDouble(fraction[0]), (long)Double.parseDouble(fraction[1]));
					}

					target.attributes[ifdType].put(name, ExifValue.createURational(values, target.byteOrder));
				}
				break;
				case 9:
				{
					String[] parts = value.split(",", -1);
					int count = parts.length;
					int[] values = new int[count];
					for(int i = 0; i < parts.length; i++)
						values[i] = Integer.parseInt(parts[i]);

					ByteBuffer buffer = ByteBuffer.wrap(new byte[ExifReader.BYTES_PER_FORMAT[9] * count]);
					buffer.order(target.byteOrder);

					for(int i = 0; i < count; i++) {
						buffer.putInt(values[i]);
					}

					target.attributes[ifdType].put(name, new ExifValue(buffer.array(), 9, count));
				}
				break;
				case 10:
				{
					String[] parts = value.split(",", -1);
					int count = parts.length;
					Rational[] values = new Rational[count];
					for(int i = 0; i < parts.length; i++) {
						String[] fraction = parts[i].split("/", -1);
						values[i] = new Rational((long)Double.parseDouble(fraction[0]), (long)Double.parseDouble(fraction[1]));
					}

					ByteBuffer buffer = ByteBuffer.wrap(new byte[ExifReader.BYTES_PER_FORMAT[10] * count]);
					buffer.order(target.byteOrder);

					for(int i = 0; i < count; i++) {
						Rational rational = values[i];
						buffer.putInt((int)rational.numerator);
						buffer.putInt((int)rational.denominator);
					}

					target.attributes[ifdType].put(name, new ExifValue(buffer.array(), 10, count));
				}
				break;
				case 12:
				{
					String[] parts = value.split(",", -1);
					int count = parts.length;
					double[] values = new double[count];
					for(int i = 0; i < parts.length; i++)
						values[i] = Double.parseDouble(parts[i]);

					ByteBuffer buffer = ByteBuffer.wrap(new byte[ExifReader.BYTES_PER_FORMAT[12] * count]);
					buffer.order(target.byteOrder);
					for(int i = 0; i < count; i++) {
						buffer.putDouble(values[i]);
					}

					target.attributes[ifdType].put(name, new ExifValue(buffer.array(), 12, count));
				}
				break;
				default:
					if(ExifReader.DEBUG) {
						Log.d("ExifInterface", "Data format isn't one of expected formats: " + dataFormat);
					}
				break;
			}
		}
	}
}
