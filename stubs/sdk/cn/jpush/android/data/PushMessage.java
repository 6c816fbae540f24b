// Stand-in for the push SDK's message: the fields the notification code reads; serializable so it can ride in an Intent.
package cn.jpush.android.data;

import java.io.Serializable;

public class PushMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	public String messageId;
	public String packageName;
	public String title;
	public String sender;
	public int type;
	public int priority;
	public String extra;
	public String payload;

	public boolean hasPayload() {
		return payload != null && payload.length() > 0;
	}
}
