/*
 * Turns buffered sample batches into a JSON report and sends it on a single background thread.
 * scheduleFlush reads a delay in seconds from a JSON field, sets `scheduled`, and posts a
 * FlushTask on the main looper. While the flag stays set, later calls only log until
 * resetScheduled clears it. report builds one session object per batch according to its type and
 * clears the batches. If any sessions were built, it wraps them with an estimated server timestamp
 * and hands them to a ReportTask. JSON keys and fixed values come from `strings`, filled by the
 * static initializer.
 */
package cn.jpush.android.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.service.PushService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatReporter {
    /**
     * Created lazily on the first schedule and bound to the main looper, so the delayed task runs
     * on the main thread.
     */
    private static Handler handler = null;
    static Context context = null;
    /**
     * Volatile so that a clear made on another thread is seen by the next scheduleFlush call.
     */
    static volatile boolean scheduled = false;
    static ArrayList<SampleBatch> batches = new ArrayList<>();
    /**
     * A single thread means reports are sent one at a time, in submission order.
     */
    static ExecutorService executor = Executors.newSingleThreadExecutor();
    static final String[] strings;

    /**
     * The delay is in seconds: a field value of 30 posts the task after 30 * 1000 = 30000 ms. If
     * the JSON is malformed or the field is missing, nothing is posted.
     */
    public static void scheduleFlush(String json) {
        if (scheduled) {
            Logger.debug();
        } else {
            try {
                int delay = new JSONObject(json).getInt(strings[1]);
                // Set before posting so that a second call made while the task is pending only
                // logs.
                scheduled = true;
                // the built message is discarded, only the log call remains
                new StringBuilder(strings[0]).append(delay).append("").toString();
                Logger.debug();
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                handler.postDelayed(new FlushTask(), delay * 1000);
            } catch (JSONException e) {
                // Keeps the flag clear so that a later call can still schedule a flush.
                scheduled = false;
                new StringBuilder(strings[2]).append(e.getMessage()).toString();
                Logger.debug();
            }
        }
    }

    /**
     * Sums every value into an int, then subtracts the first value, so the count covers only the
     * samples after the first. Values 5, 3, 4 at timestamps 100, 110, 130 give count 7 and
     * duration 30. Null or empty input returns null.
     */
    private static JSONObject buildSession(ArrayList<Sample> records) throws JSONException {
        if (records != null) {
            int len = records.size();
            if (len > 0) {
                int rx = 0;
                for (int i = 0; i < len; i++) {
                    rx = (int) (((long) rx) + records.get(i).value);
                }
                JSONObject session = new JSONObject();
                long duration = records.get(len - 1).timestamp - records.get(0).timestamp;
                session.put(strings[8], strings[11]);
                session.put(strings[4], duration);
                session.put(strings[6], rx - records.get(0).value);
                return session;
            }
        }
        return null;
    }

    static void report(Context context) {
        // Any JSONException drops this report without logging. If it is thrown while sessions are
        // being built, clearRecords is skipped and the batches stay for the next call.
        try {
            JSONArray sessions;
            if (batches != null && batches.size() > 0) {
                sessions = new JSONArray();
                for (SampleBatch batch : batches) {
                    // Type 0 batches are summed and type 1 batches are differenced; any other type
                    // adds no session.
                    if (batch.type == 0) {
                        sessions.put(buildSession(batch.samples));
                        continue;
                    }
                    if (batch.type == 1) {
                        ArrayList<Sample> samples = batch.samples;
                        JSONObject session;
                        if (samples == null) {
                            session = null;
                        } else {
                            int size = samples.size();
                            if (size <= 0) {
                                session = null;
                            } else {
                                long duration = samples.get(size - 1).timestamp - samples.get(0).timestamp;
                                session = new JSONObject();
                                session.put(strings[8], strings[5]);
                                session.put(strings[4], duration);
                                // Treats values as a running counter: 100, 150, 400 gives 400 -
                                // 100 = 300.
                                session.put(strings[6], samples.get(size - 1).value - samples.get(0).value);
                            }
                        }
                        sessions.put(session);
                    }
                }
                // Clears the batches even when every session came out null, so those samples are
                // not reported again.
                clearRecords();
            } else {
                sessions = null;
            }
            if (sessions != null && sessions.length() > 0) {
                JSONObject report = new JSONObject();
                report.put(strings[7], strings[9]);
                // Estimates the current server time in seconds by adding the local seconds elapsed
                // since the last sync. With server 1000, local 500 and now 560, this gives 1060.
                // The abs makes a backward clock step add time rather than subtract it.
                report.put(strings[3], PushService.lastServerTime + Math.abs(System.currentTimeMillis() / 1000L - PushService.lastLocalTime));
                report.put(strings[10], sessions);
                executor.execute(new ReportTask(report));
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Ignores its argument, always clears the flag and returns false, which lets the next
     * scheduleFlush post again.
     */
    static boolean resetScheduled(boolean value) {
        scheduled = false;
        return false;
    }

    /**
     * Each batch's sample list is emptied before the batches are dropped, so any other holder of
     * those lists sees them empty too.
     */
    static void clearRecords() {
        Iterator<SampleBatch> it = batches.iterator();
        while (it.hasNext()) {
            it.next().samples.clear();
        }
        batches.clear();
    }

    static {
        // Fills exactly 12 entries, indexes 0 to 11, each XORed with a key that repeats every five
        // positions. The loop exits once index 11 is stored.
        String[] strArr = new String[12];
        String str = "";
        int index = 0;
        while (true) {
            char[] chars = str.toCharArray();
            int length = chars.length;
            int pos = 0;
            // a string of at most one char gets its first char decoded before the length check
            boolean decodeFirst = length <= 1;
            while (decodeFirst || length > pos) {
                decodeFirst = false;
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 3;
                        break;
                    case 1:
                        key = 8;
                        break;
                    case 2:
                        key = 116;
                        break;
                    case 3:
                        key = 83;
                        break;
                    default:
                        key = 55;
                        break;
                }
                chars[pos] = (char) (key ^ chars[pos]);
                pos++;
            }
            strArr[index] = new String(chars).intern();
            if (index == 11) {
                break;
            }
            index++;
            str = "";
        }
        strings = strArr;
    }
}
