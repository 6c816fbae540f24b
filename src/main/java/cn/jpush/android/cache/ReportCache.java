/*
 * Keeps JSON reports in a private app file and uploads them to a server in size-limited batches.
 * enqueueUpload passes arrays to UploadTask on a single-thread executor. flushCache merges new
 * reports into the cached object, which is loaded from the file when not yet in memory. It splits
 * the reports with splitIntoBatches, adds request fields to each batch and sends it through
 * ReportClient, then prunes, keeps or clears the stored reports depending on the status. The
 * static cachedData field mirrors the cache file and is replaced whenever the file is rewritten;
 * file writes are serialized on lock.
 */
package cn.jpush.android.cache;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportCache
{
	/**
	 * Lookup table of string constants used by index throughout the class. It is filled in the
	 * first static block, which runs before the field initializers and the later static block that
	 * read it.
	 */
	private static final String[] strings;

	static
	{
		// 38 slots; the class reads indices 0 to 37.
		final String[] values = new String[38];
		values[0] = decode("");
		values[1] = decode("");
		values[2] = decode("");
		values[3] = decode("");
		values[4] = decode("");
		values[5] = decode("");
		values[6] = decode("");
		values[7] = decode("");
		values[8] = decode("");
		values[9] = decode("");
		values[10] = decode("");
		values[11] = decode("");
		values[12] = decode("");
		values[13] = decode("");
		values[14] = decode("");
		values[15] = decode("");
		values[16] = decode("");
		values[17] = decode("");
		values[18] = decode("");
		values[19] = decode("");
		values[20] = decode("");
		values[21] = decode("");
		values[22] = decode("");
		values[23] = decode("");
		values[24] = decode("");
		values[25] = decode("");
		values[26] = decode("");
		values[27] = decode("");
		values[28] = decode("");
		values[29] = decode("");
		values[30] = decode("");
		values[31] = decode("");
		values[32] = decode("");
		values[33] = decode("");
		values[34] = decode("");
		values[35] = decode("");
		values[36] = decode("");
		values[37] = decode("");
		strings = values;
	}
	/**
	 * Set in the last static block from strings[34] followed by pathSuffix.
	 */
	private static final String basePath;
	/**
	 * Replaced by setBaseUrl; buildUrl returns it when its lookup fails.
	 */
	private static String baseUrl = "";
	private static String domain = decode("");
	private static String pathSuffix = decode("");
	/**
	 * Single worker thread, so queued UploadTask instances run one at a time in the order they
	 * were submitted.
	 */
	private static ExecutorService executor;
	/**
	 * In-memory copy of the report cache file. Null means it is not loaded or has been reset;
	 * flushCache reloads it from the file in that case.
	 */
	public static JSONObject cachedData;
	/**
	 * Monitor held by writeCacheFile for the whole open-write-close sequence.
	 */
	private static Object lock;

	// XOR-decodes an obfuscated string literal with a repeating five-value mask
	private static String decode(final String encoded)
	{
		// The mask repeats every five characters, so positions 0 and 5 use the same value. For
		// example, a char of 65 at position 1 becomes 65 ^ 117 = 52. Applying the same mask twice
		// restores the input.
		final char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; ++i)
		{
			int mask;
			switch (i % 5)
			{
				case 0:
					mask = 108;
					break;
				case 1:
					mask = 117;
					break;
				case 2:
					mask = 125;
					break;
				case 3:
					mask = 113;
					break;
				default:
					mask = 47;
					break;
			}
			chars[i] = (char) (mask ^ chars[i]);
		}
		// intern() returns the pooled instance, so equal results share one String object.
		return new String(chars).intern();
	}

	public static String getBaseUrl()
	{
		return baseUrl;
	}

	/**
	 * Resolves the host in strings[35] through DNS as a reachability check. On success it returns
	 * strings[34] followed by domain. If the lookup throws, for example because the host is
	 * unknown, it returns baseUrl.
	 */
	public static String buildUrl(final int type)
	{
		try
		{
			// The resolved address is discarded; only whether the call throws matters.
			InetAddress.getByName(strings[35]);
			final StringBuilder sb = new StringBuilder(strings[34]);
			sb.append(ReportCache.domain);
			return sb.toString();
		}
		catch (Exception e)
		{
			return ReportCache.baseUrl;
		}
	}

	/**
	 * Produces the decimal timestamp followed by digestHex(timestamp + digestHex(appKey)). For
	 * timestamp 42 the result is "42" plus that hex digest. It returns null when the timestamp is
	 * 0, the app key is empty or the digest is empty.
	 */
	public static String buildKey(final Context context)
	{
		String key = null;
		final long timestamp = PushUtils.getTimestamp(context);
		if (timestamp == 0L)
		{
			Logger.debug();
		}
		else
		{
			final String appKey = PushUtils.getAppKey(context);
			if (StringUtils.isEmpty(appKey))
			{
				Logger.debug();
			}
			else
			{
				final String encrypted = PushUtils.digestHex(timestamp + PushUtils.digestHex(appKey));
				if (!StringUtils.isEmpty(encrypted))
				{
					return timestamp + "" + encrypted;
				}
			}
		}
		return key;
	}

	/**
	 * Works like buildKey, but the outer digest also covers the gzip-compressed, encoded form of
	 * data. Compression runs before the timestamp and app-key checks, so it happens even when the
	 * method ends up returning null.
	 */
	public static String buildKeyForData(final Context context, final String data, final int flag)
	{
		String key = null;
		if (StringUtils.isEmpty(data))
		{
			Logger.debug();
		}
		else
		{
			final String encrypted = compressAndEncode(data);
			final long timestamp = PushUtils.getTimestamp(context);
			if (timestamp == 0L)
			{
				Logger.debug();
			}
			else
			{
				final String appKey = PushUtils.getAppKey(context);
				if (StringUtils.isEmpty(appKey))
				{
					Logger.debug();
				}
				else
				{
					// If compressAndEncode returned null, string concatenation inserts the text
					// "null" at that position.
					final String finalKey = PushUtils.digestHex(timestamp + PushUtils.digestHex(appKey) + encrypted);
					if (!StringUtils.isEmpty(finalKey))
					{
						return timestamp + "" + finalKey;
					}
				}
			}
		}
		return key;
	}

	/**
	 * Adds the prefix strings[37] and the suffix pathSuffix, each only when missing. A URL that is
	 * already normalized is therefore stored unchanged. The result becomes baseUrl and is also
	 * returned. A null argument throws at startsWith.
	 */
	public static String setBaseUrl(final String baseUrl)
	{
		String url = baseUrl;
		if (!baseUrl.startsWith(strings[37]))
		{
			final StringBuilder sb = new StringBuilder(strings[37]);
			sb.append(baseUrl);
			url = sb.toString();
		}
		if (!url.endsWith(pathSuffix))
		{
			url += pathSuffix;
		}
		return ReportCache.baseUrl = url;
	}

	// Walks the reports newest first, grouping them into batches of at most 20480 bytes;
	// stops once the running total passes 204800 bytes
	private static ArrayList<JSONArray> splitIntoBatches(final JSONArray jsonArray, final int maxBatchSize)
	{
		final ArrayList<JSONArray> reportList = new ArrayList<>();
		JSONArray currentBatch = new JSONArray();
		if (jsonArray != null && jsonArray.length() > 0)
		{
			int batchSize = 0;
			// Iterates from the last index. Reports appended most recently by flushCache therefore
			// land in the first batches and are sent first.
			int i = jsonArray.length() - 1;
			int totalSize = 0;
			while (i >= 0)
			{
				final JSONObject jsonObject = jsonArray.optJSONObject(i);
				if (jsonObject != null)
				{
					try
					{
						// Size is counted as the bytes of the JSON text in the charset
						// strings[11].
						final int currentObjectSize = jsonObject.toString().getBytes(strings[11]).length;
						int currentBatchSize;
						// When the running total exceeds 204800 while i is above 1, the batches
						// completed so far are returned. The current partial batch and all older
						// entries are left out.
						if ((totalSize += currentObjectSize) > 204800 && i > 1)
						{
							if (i > 1)
							{
								return reportList;
							}
							if (i == 1)
							{
								currentBatch.put(jsonObject);
								reportList.add(currentBatch);
								return reportList;
							}
						}
						// Example: the batch holds 20000 bytes and the next object has 600, giving
						// 20600 > 20480. The batch is closed and a new one starts with that
						// object. An object larger than 20480 on its own follows the same path; if
						// the batch before it was empty, that empty batch is added, and flushCache
						// later skips it.
						if (currentObjectSize + (currentBatchSize = batchSize) > 20480)
						{
							reportList.add(currentBatch);
							currentBatch = new JSONArray();
							currentBatch.put(jsonObject);
							currentBatchSize = currentObjectSize;
						}
						else
						{
							currentBatch.put(jsonObject);
							currentBatchSize += currentObjectSize;
						}
						batchSize = currentBatchSize;
					}
					catch (UnsupportedEncodingException e)
					{
						e.getMessage();
						Logger.warn();
					}
				}
				--i;
			}
			if (currentBatch.length() > 0)
			{
				reportList.add(currentBatch);
			}
		}
		return reportList;
	}

	/**
	 * Reads the whole file as text in strings[11] and parses it into one JSONObject. It returns
	 * null for an empty name, a null context, a missing or unreadable file, blank content or
	 * invalid JSON, logging each case.
	 */
	public static JSONObject loadCache(final Context context, final String fileName)
	{
		JSONObject result = null;
		if (fileName != null && fileName.length() > 0)
		{
			String fileType;
			// The label used in log messages: strings[12] for the report cache file strings[1],
			// strings[14] for any other file.
			if (fileName.equals(strings[1]))
			{
				fileType = strings[12];
			}
			else
			{
				fileType = strings[14];
			}
			if (context != null)
			{
				FileInputStream fileInputStream = null;
				try
				{
					try
					{
						fileInputStream = context.openFileInput(fileName);
					}
					catch (FileNotFoundException ex)
					{
						final StringBuilder sb = new StringBuilder(strings[13]);
						sb.append(fileType);
						sb.append(strings[26]);
						sb.append(ex.getMessage());
						sb.toString();
						Logger.debug();
						return result;
					}
					catch (IOException ex)
					{
						final StringBuilder sb = new StringBuilder(strings[23]);
						sb.append(fileType);
						sb.append(strings[27]);
						sb.append(ex.getMessage());
						sb.toString();
						Logger.debug();
						return result;
					}
					// The buffer is sized from available() plus one and filled by a single read
					// call.
					final byte[] bytes = new byte[fileInputStream.available() + 1];
					fileInputStream.read(bytes);
					final String content = new String(bytes,
							strings[11]);
					if (StringUtils.isEmpty(content))
					{
						final StringBuilder sb = new StringBuilder(fileType);
						sb.append(strings[22]);
						sb.toString();
						Logger.debug();
						return result;
					}
					return new JSONObject(content);
				}
				catch (UnsupportedEncodingException ex)
				{
					final StringBuilder sb = new StringBuilder(strings[10]);
					sb.append(fileType);
					sb.append(strings[27]);
					sb.append(ex.getMessage());
					sb.toString();
					Logger.debug();
					return result;
				}
				catch (IOException ex)
				{
					final StringBuilder sb = new StringBuilder(strings[23]);
					sb.append(fileType);
					sb.append(strings[27]);
					sb.append(ex.getMessage());
					sb.toString();
					Logger.debug();
					return result;
				}
				catch (JSONException ex)
				{
					final StringBuilder sb = new StringBuilder(strings[25]);
					sb.append(fileType);
					sb.append(strings[21]);
					sb.append(ex.getMessage());
					sb.toString();
					Logger.debug();
					return result;
				}
				finally
				{
					// Runs on every exit, including the early returns from the open failures,
					// where the stream is still null and closeQuietly does nothing.
					closeQuietly(fileInputStream);
				}
			}
			// Reached only when context is null.
			final StringBuilder sb = new StringBuilder(strings[24]);
			sb.append(fileType);
			sb.toString();
			Logger.debug();
		}
		else
		{
			Logger.debug();
		}
		return result;
	}

	/**
	 * Frees room for extraSize more bytes so that the cache plus the new data stays within 204800
	 * bytes. Reports are walked from index 0, and each is kept only if the bytes of the reports
	 * before it already reach the overflow. Example: cache 200000, extra 10000, so overSize is
	 * 5800. With reports of 3000 bytes each, the first two are dropped (running totals 0 and 3000)
	 * and the third is kept (running total 6000).
	 */
	public static void trimCache(final Context context, final int extraSize)
	{
		if (ReportCache.cachedData != null)
		{
			JSONObject jsonObject = ReportCache.cachedData;
			// New data that alone reaches the limit clears the whole cache.
			if (extraSize >= 204800)
			{
				resetCache(context);
			}
			else
			{
				int byteSize = 0;
				try
				{
					byteSize = jsonObject.toString().getBytes(strings[0]).length;
				}
				catch (UnsupportedEncodingException ex) {}
				final int overSize = byteSize + extraSize - 204800;
				if (overSize > 0)
				{
					final JSONArray jsonArray = jsonObject.optJSONArray(strings[2]);
					if (jsonArray != null && jsonArray.length() > 0)
					{
						try
						{
							int count = 0;
							final JSONArray contentArray = new JSONArray();
							for (int i = 0; i < jsonArray.length(); ++i)
							{
								final JSONObject optJSONObject = jsonArray.getJSONObject(i);
								if (optJSONObject != null)
								{
									if (count >= overSize)
									{
										contentArray.put(optJSONObject);
									}
									count += optJSONObject.toString().getBytes(strings[0]).length;
								}
							}
							if (contentArray.length() > 0)
							{
								jsonObject.put(strings[2], contentArray);
							}
							else
							{
								// When no report survives, both the in-memory copy and the file
								// become empty.
								jsonObject = null;
							}
							ReportCache.cachedData = jsonObject;
							writeCacheFile(context, strings[1], jsonObject);
						}
						catch (JSONException ex) {}
						catch (UnsupportedEncodingException ex) {}
					}
				}
			}
		}
	}

	/**
	 * A null context or an empty array is only logged. Otherwise the upload runs later on the
	 * executor thread, so the caller does not wait for it.
	 */
	public static void enqueueUpload(final Context context, final JSONArray jsonArray)
	{
		if (context != null)
		{
			if (jsonArray != null && jsonArray.length() > 0)
			{
				final ExecutorService executor = ReportCache.executor;
				final UploadTask task = new UploadTask(context, jsonArray);
				executor.execute(task);
			}
			else
			{
				Logger.debug();
			}
		}
		else
		{
			Logger.debug();
		}
	}

	public static void enqueueSingle(final Context context, final JSONObject jsonObject)
	{
		enqueueUpload(context, new JSONArray().put(jsonObject));
	}

	/**
	 * Flattens all batches still in the list back into one report array under strings[2]. It then
	 * replaces cachedData and rewrites the file, so the unsent reports persist for a later flush.
	 */
	private static void saveMergedCache(final Context context, final JSONObject jsonObject, final ArrayList<JSONArray> list)
	{
		if (list == null || list.size() <= 0)
		{
			resetCache(context);
		}
		final JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < list.size(); ++i)
		{
			final JSONArray jsonArray2 = list.get(i);
			for (int j = 0; j < jsonArray2.length(); ++j)
			{
				if (jsonArray2.optJSONObject(j) != null)
				{
					jsonArray.put(jsonArray2.optJSONObject(j));
				}
			}
		}
		try
		{
			jsonObject.put(strings[2], jsonArray);
		}
		catch (JSONException ex) {}
		ReportCache.cachedData = jsonObject;
		writeCacheFile(context, strings[1], jsonObject);
	}

	/**
	 * Removes the given batch from the list shared with flushCache, then rewrites the cache from
	 * the batches that remain. If the list holds a single batch, the cache is reset instead. The
	 * list is changed in place, so later calls in the same flush see the removal.
	 */
	private static void removeBatchAndSave(final Context context, final JSONObject jsonObject, final JSONArray jsonArray, final ArrayList<JSONArray> list)
	{
		if (list != null)
		{
			if (list.size() == 1)
			{
				resetCache(context);
			}
			else if (jsonArray != null && list.size() > 1)
			{
				list.remove(jsonArray);
				final JSONArray jsonArray2 = new JSONArray();
				for (int i = 0; i < list.size(); ++i)
				{
					final JSONArray jsonArray3 = list.get(i);
					for (int j = 0; j < jsonArray3.length(); ++j)
					{
						if (jsonArray3.optJSONObject(j) != null)
						{
							jsonArray2.put(jsonArray3.optJSONObject(j));
						}
					}
				}
				try
				{
					jsonObject.put(strings[2], jsonArray2);
				}
				catch (JSONException ex) {}
				ReportCache.cachedData = jsonObject;
				writeCacheFile(context, strings[1], jsonObject);
			}
		}
	}

	/**
	 * Swallows the IOException from close so that cleanup in finally blocks cannot replace the
	 * method's result.
	 */
	private static void closeQuietly(final Closeable closeable)
	{
		if (closeable != null)
		{
			try
			{
				closeable.close();
			}
			catch (IOException ex) {}
		}
	}

	/**
	 * Writes the JSON text, or an empty string for null, so loadCache will later return null for
	 * that file. It returns true only when the write completed; an empty name, a null context or
	 * any caught failure returns false.
	 */
	public static boolean writeCacheFile(final Context context, final String fileName, final JSONObject jsonObject)
	{
		if (StringUtils.isEmpty(fileName))
		{
			Logger.debug();
		}
		else
		{
			String fileType;
			if (fileName.equals(strings[1]))
			{
				fileType = strings[12];
			}
			else
			{
				fileType = strings[14];
			}
			if (context == null)
			{
				final StringBuilder sb = new StringBuilder(strings[17]);
				sb.append(fileType);
				sb.toString();
				Logger.debug();
			}
			else
			{
				synchronized (ReportCache.lock)
				{
					String jsonString;
					if (jsonObject != null)
					{
						jsonString = jsonObject.toString();
						// Only the report cache file has its content logged. The indented
						// toString(1) is used, with the compact form as a fallback if indenting
						// throws.
						if (fileName.equals(strings[1]))
						{
							try
							{
								final StringBuilder sb = new StringBuilder(strings[20]);
								sb.append(jsonObject.toString(1));
								sb.toString();
								Logger.verbose();
							}
							catch (Exception ex)
							{
								final StringBuilder sb = new StringBuilder(strings[20]);
								sb.append(jsonObject.toString());
								sb.toString();
								Logger.verbose();
							}
						}
					}
					else
					{
						jsonString = "";
					}
					FileOutputStream fileOutputStream = null;
					try
					{
						try
						{
							// Mode 0 is Context.MODE_PRIVATE, which replaces any existing file
							// content rather than appending to it.
							fileOutputStream = context.openFileOutput(fileName, 0);
							fileOutputStream.write(jsonString.getBytes(strings[11]));
						}
						catch (FileNotFoundException ex)
						{
							final StringBuilder sb = new StringBuilder(strings[13]);
							sb.append(fileType);
							sb.append(strings[15]);
							sb.append(ex.getMessage());
							sb.toString();
							Logger.debug();
							return false;
						}
						catch (UnsupportedEncodingException ex)
						{
							final StringBuilder sb = new StringBuilder(strings[10]);
							sb.append(fileType);
							sb.append(strings[9]);
							sb.append(ex.getMessage());
							sb.toString();
							Logger.debug();
							return false;
						}
						catch (IOException ex)
						{
							final StringBuilder sb = new StringBuilder(strings[16]);
							sb.append(fileType);
							sb.append(strings[9]);
							sb.append(ex.getMessage());
							sb.toString();
							Logger.debug();
							return false;
						}
						catch (NullPointerException ex)
						{
							final StringBuilder sb = new StringBuilder(strings[19]);
							sb.append(fileType);
							sb.append(strings[18]);
							sb.append(ex.getMessage());
							sb.toString();
							Logger.debug();
							return false;
						}
						return true;
					}
					finally
					{
						// Closes the stream even when a catch block returns false.
						closeQuietly(fileOutputStream);
					}
				}
			}
		}
		return false;
	}

	/**
	 * Adds the request fields: strings[33] as an empty value, the timestamp, the equipment id and
	 * the pair strings[30] = strings[29]. It returns false when the timestamp is 0 or the id is
	 * empty. Fields already added stay on the object.
	 */
	private static boolean fillRequestFields(final JSONObject jsonObject, final Context context) throws JSONException
	{
		jsonObject.put(strings[33], "");
		final long timestamp = PushUtils.getTimestamp(context);
		if (timestamp == 0L)
		{
			Logger.warn();
		}
		else
		{
			jsonObject.put(strings[31], timestamp);
			final String equipmentId = PushUtils.getEquipmentId(context);
			if (StringUtils.isEmpty(equipmentId))
			{
				Logger.warn();
			}
			else
			{
				jsonObject.put(strings[32], equipmentId);
				jsonObject.put(strings[30], strings[29]);
				return true;
			}
		}
		return false;
	}

	/**
	 * Encodes the bytes in the platform default charset with ByteEncoder and parameter 10. It
	 * returns null if anything throws, including a null argument.
	 */
	public static String hashString(final String file)
	{
		String hash = null;
		try
		{
			hash = ByteEncoder.encode(file.getBytes(), 10);
		}
		catch (Exception ex)
		{
			Logger.warn();
		}
		return hash;
	}

	/**
	 * Empties the second file strings[36], then clears the report cache in memory and on disk.
	 */
	public static void clearCache(final Context context)
	{
		Logger.debug();
		writeCacheFile(context, strings[36], null);
		resetCache(context);
	}

	/**
	 * Sends one report in its own request. It is not added to the cache, so missing request
	 * fields, a non-200 status or an exception leaves nothing stored. A 200 status triggers a
	 * flush of the reports already cached, with no new ones added.
	 */
	public static void sendImmediately(final Context context, final JSONObject jsonObject)
	{
		try
		{
			final JSONArray jsonArray = new JSONArray();
			jsonArray.put(jsonObject);
			final JSONObject jsonObject2 = new JSONObject();
			jsonObject2.put(strings[2], jsonArray);
			if (fillRequestFields(jsonObject2, context))
			{
				final StringBuilder sb = new StringBuilder(strings[28]);
				sb.append(jsonObject.toString());
				sb.toString();
				Logger.debug();
				final int status = ReportClient.send(context, jsonObject2, true);
				switch (status)
				{
					default:
						break;
					case 200:
					{
						Logger.debug();
						flushCache(context, null);
						break;
					}
				}
			}
		}
		catch (JSONException ex) {}
		catch (Exception ex)
		{
			return;
		}
	}

	/**
	 * Compresses the text in strings[11] with gzip and passes the bytes to PushUtils.encode. It
	 * returns null if either step throws.
	 */
	private static String compressAndEncode(final String data)
	{
		String encoded = null;
		try
		{
			final byte[] bytes = data.getBytes(strings[11]);
			final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			final GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
			gzipOutputStream.write(bytes);
			// Closing the gzip stream writes the trailer. Reading the buffer before this would
			// give an incomplete stream.
			gzipOutputStream.close();
			final byte[] byteArray = byteArrayOutputStream.toByteArray();
			byteArrayOutputStream.close();
			encoded = PushUtils.encode(byteArray);
		}
		catch (UnsupportedEncodingException ex)
		{
			ex.printStackTrace();
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		return encoded;
	}

	/**
	 * An empty file makes loadCache return null, which matches the null in-memory value.
	 */
	private static void resetCache(final Context context)
	{
		ReportCache.cachedData = null;
		writeCacheFile(context, strings[1], null);
	}

	/**
	 * Merges jsonArray, which may be null, into the cached reports, then either stores them or
	 * uploads them batch by batch. The outcome of each send decides whether the batch is dropped,
	 * the remaining batches are kept, or the whole cache is cleared.
	 */
	private static void flushCache(final Context context, final JSONArray jsonArray)
	{
		final String cacheFile = strings[1];
		if (ReportCache.cachedData == null)
		{
			ReportCache.cachedData = loadCache(context, cacheFile);
		}
		JSONObject mergedCache = ReportCache.cachedData;
		if (mergedCache == null)
		{
			mergedCache = new JSONObject();
		}
		final JSONArray reportArray = mergedCache.optJSONArray(strings[2]);
		JSONArray array;
		if ((array = reportArray) == null)
		{
			array = new JSONArray();
		}
		try
		{
			// New reports are appended after existing ones, so splitIntoBatches places them in the
			// first batches.
			if (jsonArray != null && jsonArray.length() > 0)
			{
				for (int i = 0; i < jsonArray.length(); ++i)
				{
					array.put(jsonArray.get(i));
				}
			}
			// Without a network connection the reports are only stored
			if (!PushUtils.isNetworkConnected(context))
			{
				mergedCache.put(strings[2], array);
				writeCacheFile(context, strings[1], mergedCache);
				return;
			}
		}
		catch (JSONException ex) {}
		if (array.length() > 0)
		{
			final ArrayList<JSONArray> batches = splitIntoBatches(array, 20480);
			// A working copy listing the batches not yet sent. removeBatchAndSave and
			// saveMergedCache rewrite the cache file from it.
			final ArrayList<JSONArray> remainingBatches = new ArrayList<>();
			remainingBatches.addAll(batches);
			try
			{
				final StringBuilder sb = new StringBuilder(strings[4]);
				sb.append(array.toString().getBytes(strings[0]).length);
				sb.toString();
				Logger.debug();
			}
			catch (UnsupportedEncodingException ex) {}
			final StringBuilder splitMessage = new StringBuilder(strings[5]);
			splitMessage.append(batches.size());
			splitMessage.append(strings[3]);
			splitMessage.toString();
			Logger.debug();
			// Set only by a 401 response, which ends the loop before the next batch.
			int error = 0;
			for (int i = 0; i < batches.size(); ++i)
			{
				final JSONArray batchArray = batches.get(i);
				if (error != 0)
				{
					break;
				}
				if (batchArray.length() <= 0)
				{
					remainingBatches.remove(batchArray);
				}
				else
				{
					try
					{
						// The same object serves as the request for each batch, so its report
						// field holds only the current batch while sending. The helper methods
						// replace that field with the remaining reports before writing the file.
						mergedCache.put(strings[2], batchArray);
					}
					catch (JSONException ex)
					{
						final StringBuilder sb = new StringBuilder(strings[6]);
						sb.append(ex);
						sb.toString();
						Logger.debug();
						removeBatchAndSave(context, mergedCache, batchArray, remainingBatches);
						continue;
					}
					try
					{
						// Without a timestamp or equipment id, no batch can be sent. The object is
						// saved as it stands and the loop stops.
						if (!fillRequestFields(mergedCache, context))
						{
							updateCache(context, mergedCache);
							break;
						}
					}
					catch (Exception ex)
					{
						final StringBuilder sb = new StringBuilder(strings[8]);
						sb.append(ex);
						sb.toString();
						Logger.debug();
						updateCache(context, mergedCache);
						break;
					}
					if (mergedCache != null)
					{
						try
						{
							final StringBuilder sb = new StringBuilder(strings[7]);
							sb.append(mergedCache.toString(1));
							sb.toString();
							Logger.trace();
						}
						catch (JSONException ex)
						{
							final StringBuilder sb = new StringBuilder(strings[7]);
							sb.append(mergedCache.toString());
							sb.toString();
							Logger.trace();
						}
					}
					final int sendResult = ReportClient.send(context, mergedCache, true);
					// Sent or rejected batches are dropped, retryable failures keep all pending batches
					switch (sendResult)
					{
						// Any other status leaves the stored reports as they are, and the loop
						// moves on to the next batch.
						default:
						{
							continue;
						}
						case 200:
						case -4:
						case -3:
						case -2:
						case -5:
						{
							removeBatchAndSave(context, mergedCache, batchArray, remainingBatches);
							continue;
						}
						// An authorization failure discards every cached report and stops further
						// sends.
						case 401:
						{
							resetCache(context);
							error = 1;
							continue;
						}
						case -1:
						case 404:
						case 429:
						case 500:
						{
							saveMergedCache(context, mergedCache, remainingBatches);
							continue;
						}
					}
				}
			}
		}
	}

	/**
	 * Keeps the in-memory copy and the file identical.
	 */
	private static void updateCache(final Context context, final JSONObject jsonObject)
	{
		ReportCache.cachedData = jsonObject;
		writeCacheFile(context, strings[1], jsonObject);
	}

	/**
	 * Runs after the earlier static initializers in textual order, so strings and pathSuffix are
	 * already set when basePath is built here.
	 */
	static
	{
		basePath = new StringBuilder(strings[34]).append(pathSuffix).toString();
		executor = Executors.newSingleThreadExecutor();
		ReportCache.cachedData = null;
		ReportCache.lock = new Object();
	}
}
