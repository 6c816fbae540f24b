/*
 * Wraps Apache HttpClient for this package's network calls: text and byte downloads over GET with
 * retries, a gzip-compressed signed JSON POST, and an async send on a new thread. GET requests get
 * their client from createHttpClient, while postJson builds its own client with only timeouts set.
 * Every header name, header value, charset and sentinel result is read from STRINGS by index, so
 * each STRINGS index stands for one fixed meaning across all methods. The public requesting flag
 * is shared state that the GET paths set before each attempt.
 */
package cn.jpush.android.cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class HttpUtil
{
  /**
   * Table built once by the static block; each index plays one fixed role, for example index 8 as
   * a generic failure result and index 12 as the charset name.
   */
  private static final String[] STRINGS;
  /**
   * Public shared flag that the GET paths set to true before every execute; in this class it is
   * reset only by the static block.
   */
  public static boolean requesting;

  static
  {
    // Each literal passes through decode once at class load, so later lookups need no further
    // work.
    String[] arrayOfString = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
    for (int i = 0; i < arrayOfString.length; i++)
      arrayOfString[i] = decode(arrayOfString[i]);
    STRINGS = arrayOfString;
    requesting = false;
  }

  // XOR-decodes an obfuscated literal with a five-value repeating key
  private static String decode(String paramString)
  {
    char[] arrayOfChar = paramString.toCharArray();
    int i = 0;
    // The key value is picked by position modulo 5, so characters 0, 5, 10 and so on share one
    // value; interning makes equal results share one String instance.
    do
    {
      int j;
      switch (i % 5)
      {
      case 0:
        j = 66;
        break;
      case 1:
        j = 28;
        break;
      case 2:
        j = 97;
        break;
      case 3:
        j = 26;
        break;
      default:
        j = 103;
      }
      arrayOfChar[i] = (char)(j ^ arrayOfChar[i]);
      i++;
    }
    while (i < arrayOfChar.length);
    return new String(arrayOfChar).intern();
  }

  /**
   * Returns true for null or empty input, and for any of four sentinel strings, three of which
   * (indexes 8, 13 and 16) are what getText returns on failure.
   */
  public static boolean isFailedResponse(String paramString)
  {
    return (TextUtils.isEmpty(paramString)) || (paramString.equals(STRINGS[8])) || (paramString.equals(STRINGS[13])) || (paramString.equals(STRINGS[16])) || (paramString.equals(STRINGS[22]));
  }

  /**
   * Makes up to 5 GET attempts and turns the status code into a body or a sentinel string;
   * paramInt does not affect the result.
   */
  public static String getText(String paramString, int paramInt, long paramLong)
  {
    new StringBuilder(STRINGS[3]).append(paramString).toString();
    Logger.logDebug();
    // A delay outside 200..60000 ms becomes 2000, so 100 gives 2000 while 5000 is kept.
    if ((paramLong < 200L) || (paramLong > 60000L))
      paramLong = 2000L;
    HttpGet localHttpGet = new HttpGet(paramString);
    localHttpGet.addHeader(STRINGS[17], STRINGS[15]);
    int i = 0;
    HttpResponse localHttpResponse;
    // The loop ends only on a response that has a status line. Exceptions and AssertionErrors are
    // logged and counted as a failed attempt instead of being thrown.
    while (true)
    {
      try
      {
        requesting = true;
        localHttpResponse = createHttpClient().execute(localHttpGet);
        if ((localHttpResponse != null) && (localHttpResponse.getStatusLine() != null))
          break;
      }
      catch (Exception localException)
      {
        Logger.logException();
      }
      catch (AssertionError localAssertionError)
      {
        new StringBuilder(STRINGS[7]).append(localAssertionError.toString()).toString();
        Logger.logWarning();
      }
      // After the fifth failed attempt the request is aborted and STRINGS[16] is returned. Between
      // attempts the thread sleeps the same fixed delay, and an interrupt only cuts that sleep
      // short.
      i++;
      if (i >= 5)
      {
        localHttpGet.abort();
        return STRINGS[16];
      }
      try
      {
        Thread.sleep(paramLong);
      }
      catch (InterruptedException localInterruptedException)
      {
      }
    }
    int statusCode = localHttpResponse.getStatusLine().getStatusCode();
    String str = null;
    // Any 2xx code reads the entity as a string in the STRINGS[12] charset; a null result or a
    // read error is replaced by STRINGS[8].
    if ((statusCode >= 200) && (statusCode < 300))
    {
      HttpEntity localHttpEntity = null;
      try
      {
        localHttpEntity = localHttpResponse.getEntity();
        str = EntityUtils.toString(localHttpEntity, STRINGS[12]);
        if (str == null)
        {
          Logger.logException();
          str = STRINGS[8];
        }
      }
      catch (Exception localException)
      {
        Logger.logError();
        str = STRINGS[8];
      }
      finally
      {
        // Consuming the entity in finally releases the connection even when the read failed.
        if (localHttpEntity != null)
        {
          try
          {
            localHttpEntity.consumeContent();
          }
          catch (IOException localIOException)
          {
            Logger.logIoFailure();
          }
        }
      }
      return str;
    }
    // Only 400 maps to STRINGS[13]; 401, 404, 406, 408 and 409 map to STRINGS[8]. Any other 4xx,
    // such as 403, leaves str null, which isFailedResponse still treats as failed.
    if ((statusCode >= 400) && (statusCode < 500))
    {
      if (400 == statusCode)
      {
        new StringBuilder(STRINGS[11]).append(paramString).toString();
        Logger.logDebug();
        str = STRINGS[13];
      }
      else if (401 == statusCode)
      {
        new StringBuilder(STRINGS[9]).append(paramString).toString();
        Logger.logDebug();
        str = STRINGS[8];
      }
      else if (404 == statusCode)
      {
        new StringBuilder(STRINGS[10]).append(paramString).toString();
        Logger.logDebug();
        str = STRINGS[8];
      }
      else if (406 == statusCode)
      {
        new StringBuilder(STRINGS[2]).append(paramString).toString();
        Logger.logDebug();
        str = STRINGS[8];
      }
      else if (408 == statusCode)
      {
        new StringBuilder(STRINGS[6]).append(paramString).toString();
        Logger.logDebug();
        str = STRINGS[8];
      }
      else if (409 == statusCode)
      {
        new StringBuilder(STRINGS[5]).append(paramString).toString();
        Logger.logDebug();
        str = STRINGS[8];
      }
    }
    else if ((statusCode >= 500) && (statusCode < 600))
    {
      new StringBuilder(STRINGS[4]).append(statusCode).append(STRINGS[14]).append(paramString).toString();
      Logger.logDebug();
      str = STRINGS[8];
    }
    else
    {
      new StringBuilder(STRINGS[1]).append(statusCode).append(STRINGS[14]).append(paramString).toString();
      Logger.logDebug();
      str = STRINGS[8];
    }
    return str;
  }

  /**
   * Builds a new client per call: HTTP/1.1, the STRINGS[12] content charset, a user agent, Nagle
   * disabled, and 30-second connect and read timeouts.
   */
  public static DefaultHttpClient createHttpClient()
  {
    BasicHttpParams localBasicHttpParams = new BasicHttpParams();
    HttpProtocolParams.setVersion(localBasicHttpParams, HttpVersion.HTTP_1_1);
    HttpProtocolParams.setContentCharset(localBasicHttpParams, STRINGS[12]);
    HttpProtocolParams.setUserAgent(localBasicHttpParams, STRINGS[21]);
    HttpConnectionParams.setTcpNoDelay(localBasicHttpParams, true);
    HttpConnectionParams.setConnectionTimeout(localBasicHttpParams, 30000);
    HttpConnectionParams.setSoTimeout(localBasicHttpParams, 30000);
    return new DefaultHttpClient(localBasicHttpParams);
  }

  /**
   * Result codes are -1 for a non-HTTP URL or a transport error, -2 for an empty body, -3 when no
   * signature can be made, -4 for an encoding or gzip error, 200/401/404/429 as received, 500 for
   * any 5xx, and -5 for other statuses.
   */
  public static int postJson(Context paramContext, JSONObject paramJSONObject, boolean paramBoolean)
  {
    String url = ReportCache.buildUrl(2);
    if (!URLUtil.isHttpUrl(url))
    {
      Logger.logWarning();
      return -1;
    }
    HttpPost localHttpPost = new HttpPost(url);
    BasicHttpParams localBasicHttpParams = new BasicHttpParams();
    HttpConnectionParams.setConnectionTimeout(localBasicHttpParams, 30000);
    HttpConnectionParams.setSoTimeout(localBasicHttpParams, 30000);
    DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient(localBasicHttpParams);
    // The proxy check runs only when the permission in STRINGS[39] is granted, which
    // checkPermission reports as 0.
    if (paramContext.getPackageManager().checkPermission(STRINGS[39], paramContext.getPackageName()) == 0)
    {
      NetworkInfo localNetworkInfo = ((ConnectivityManager)paramContext.getSystemService(STRINGS[32])).getActiveNetworkInfo();
      // route through a proxy on certain non-wifi networks
      if ((localNetworkInfo != null) && (localNetworkInfo.getType() != 1))
      {
        // Type 1 is Wi-Fi; on other networks an extra-info value equal to one of three names sets
        // a default proxy on port 80 for this client.
        String str = localNetworkInfo.getExtraInfo();
        if ((str != null) && ((str.equals(STRINGS[28])) || (str.equals(STRINGS[40])) || (str.equals(STRINGS[33]))))
          localDefaultHttpClient.getParams().setParameter(STRINGS[35], new HttpHost(STRINGS[37], 80));
      }
    }
    String body = "";
    if (paramJSONObject != null)
      body = paramJSONObject.toString();
    // A null JSONObject leaves the body as "", so it returns -2 here before any headers are added.
    if (StringUtils.isEmpty(body))
    {
      Logger.logDebug();
      return -2;
    }
    localHttpPost.addHeader(STRINGS[34], STRINGS[23]);
    localHttpPost.addHeader(STRINGS[31], STRINGS[25]);
    localHttpPost.addHeader(STRINGS[36], STRINGS[25]);
    localHttpPost.addHeader(STRINGS[24], PushUtils.getPath(paramContext));
    // Because body was set above, the data-based key builder is the branch taken in practice.
    String key;
    if (body == null)
      key = ReportCache.buildKey(paramContext);
    else
      key = ReportCache.buildKeyForData(paramContext, body, 2);
    boolean signed;
    if (StringUtils.isEmpty(key))
    {
      Logger.logDebug();
      signed = false;
    }
    else
    {
      // The hash of the key goes into the STRINGS[38] header, after the STRINGS[27] prefix; an
      // empty key or an empty hash means no signature.
      String cacheMd5 = ReportCache.hashString(key);
      if (StringUtils.isEmpty(cacheMd5))
      {
        Logger.logDebug();
        signed = false;
      }
      else
      {
        localHttpPost.addHeader(STRINGS[38], new StringBuilder(STRINGS[27]).append(cacheMd5).toString());
        signed = true;
      }
    }
    // The request is never sent without a signature; it returns -3 instead.
    if (!signed)
    {
      Logger.logDebug();
      return -3;
    }
    try
    {
      byte[] bodyBytes = body.getBytes(STRINGS[12]);
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      // The gzip stream must be closed before toByteArray so that its trailer is written; reading
      // the bytes earlier would give a truncated stream.
      OutputStream localOutputStream = new GZIPOutputStream(localByteArrayOutputStream);
      localOutputStream.write(bodyBytes);
      localOutputStream.close();
      byte[] compressed = localByteArrayOutputStream.toByteArray();
      localByteArrayOutputStream.close();
      ByteArrayEntity localByteArrayEntity = new ByteArrayEntity(compressed);
      localByteArrayEntity.setContentEncoding(STRINGS[25]);
      localHttpPost.setEntity(localByteArrayEntity);
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      return -4;
    }
    catch (IOException localIOException1)
    {
      return -4;
    }
    try
    {
      // Only the status code is used; the response body is never read.
      int j = localDefaultHttpClient.execute(localHttpPost).getStatusLine().getStatusCode();
      new StringBuilder(STRINGS[26]).append(j).toString();
      Logger.logDebug();
      switch (j)
      {
      case 200:
        return 200;
      case 401:
        Logger.logInfo();
        return 401;
      case 404:
        return 404;
      case 429:
        return 429;
      default:
        // For example, 503 gives 503 / 100 == 5 and returns 500, while 302 returns -5.
        return j / 100 == 5 ? 500 : -5;
      }
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      new StringBuilder(STRINGS[29]).append(localClientProtocolException.getMessage()).toString();
      Logger.logWarning();
    }
    catch (IOException localIOException2)
    {
      new StringBuilder(STRINGS[30]).append(localIOException2.getMessage()).toString();
      Logger.logWarning();
    }
    catch (AssertionError localAssertionError)
    {
      new StringBuilder(STRINGS[7]).append(localAssertionError.toString()).toString();
      Logger.logWarning();
    }
    // Reached only after one of the three caught failures, each logged as a warning.
    return -1;
  }

  /**
   * Synchronized, so concurrent callers only serialize the check and the thread start, not the
   * send itself.
   */
  public static synchronized void sendAsync(String url, String body, Callback callback)
  {
    new StringBuilder(STRINGS[0]).append(url).toString();
    Logger.logVerbose();
    // An empty URL or a null body reports failure at once on the calling thread, with an empty
    // message.
    if ((TextUtils.isEmpty(url)) || (body == null))
    {
      callback.onResult(false, "");
      return;
    }
    // The URL is trimmed before it is handed to the worker thread.
    new Thread(new SendTask(url.trim(), body, callback)).start();
  }

  /**
   * Calls fetchBytesOnce up to 4 times with 5 attempts and a 5000 ms base delay, so at most 20
   * requests; the parameters other than the URL are not used.
   */
  public static byte[] getBytes(String paramString, int paramInt1, long paramLong, int paramInt2)
  {
    byte[] b1 = null;
    // Stops at the first non-null array; null after all rounds means no usable body.
    for (int j = 0; j < 4; j++)
    {
      b1 = fetchBytesOnce(paramString, 5, 5000L);
      if (b1 != null)
        break;
    }
    return b1;
  }

  private static byte[] fetchBytesOnce(String url, int maxAttempts, long retryDelay)
  {
    byte[] arrayOfByte = null;
    // An attempt count outside 1..10 becomes 1, and the delay is clamped as in getText.
    if ((maxAttempts <= 0) || (maxAttempts > 10))
      maxAttempts = 1;
    if ((retryDelay < 200L) || (retryDelay > 60000L))
      retryDelay = 2000L;
    new StringBuilder(STRINGS[20]).append(url).toString();
    Logger.logDebug();
    HttpGet localHttpGet;
    try
    {
      // A URL HttpGet rejects returns null without any request.
      localHttpGet = new HttpGet(url);
    }
    catch (Exception localException)
    {
      return arrayOfByte;
    }
    localHttpGet.addHeader(STRINGS[17], STRINGS[15]);
    int i = 0;
    // Any non-null response ends the loop whatever its status; only attempts that threw exceptions
    // are retried.
    while (true)
    {
      HttpResponse localHttpResponse = null;
      try
      {
        requesting = true;
        localHttpResponse = createHttpClient().execute(localHttpGet);
      }
      catch (Exception localException1)
      {
        Logger.logException();
      }
      if (localHttpResponse != null)
      {
        int statusCode = localHttpResponse.getStatusLine().getStatusCode();
        if (200 == statusCode)
        {
          HttpEntity localHttpEntity = null;
          try
          {
            localHttpEntity = localHttpResponse.getEntity();
            if (localHttpEntity == null)
            {
              Logger.logDebug();
            }
            else
            {
              Header localHeader = localHttpResponse.getFirstHeader(STRINGS[19]);
              String lengthValue;
              if (localHeader != null)
                lengthValue = localHeader.getValue();
              else
                lengthValue = null;
              int expectedLength;
              // A missing length header gives 0, which rejects the body; a non-numeric value
              // throws, is logged and leaves the result null.
              if (lengthValue != null)
                expectedLength = Integer.parseInt(lengthValue);
              else
                expectedLength = 0;
              byte[] body = EntityUtils.toByteArray(localHttpResponse.getEntity());
              // only accept a body that is at least as long as the announced length
              if (expectedLength == 0)
                Logger.logDebug();
              else if (body.length < expectedLength)
                Logger.logDebug();
              else
                arrayOfByte = body;
            }
          }
          catch (Exception localException2)
          {
            Logger.logException();
          }
          finally
          {
            if (localHttpEntity != null)
            {
              try
              {
                localHttpEntity.consumeContent();
              }
              catch (IOException localIOException)
              {
                Logger.logException();
              }
            }
          }
          // After a 200 the loop ends even when the body was rejected, so the retry in getBytes
          // handles that case.
          break;
        }
        if (400 == statusCode)
        {
          new StringBuilder(STRINGS[18]).append(url).toString();
          Logger.logDebug();
          break;
        }
        if (404 == statusCode)
        {
          new StringBuilder(STRINGS[10]).append(url).toString();
          Logger.logDebug();
          break;
        }
        // Other statuses, such as 500, are logged and end the loop without a retry.
        new StringBuilder(STRINGS[1]).append(statusCode).append(STRINGS[14]).append(url).toString();
        Logger.logDebug();
        break;
      }
      i++;
      if (i >= maxAttempts)
      {
        localHttpGet.abort();
        break;
      }
      try
      {
        // Backoff grows linearly: with a 5000 ms delay the waits before attempts 2 to 5 are 5000,
        // 10000, 15000 and 20000 ms.
        Thread.sleep(i * retryDelay);
      }
      catch (InterruptedException localInterruptedException)
      {
      }
    }
    return arrayOfByte;
  }
}
