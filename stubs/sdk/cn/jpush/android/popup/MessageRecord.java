// Stand-in for the push SDK's stored message record: the values MessageStore reads from a row.
package cn.jpush.android.popup;

public final class MessageRecord {
	private long msgId;
	private int received;
	private int displayed;
	private int type;
	private String text;
	private long startTime;
	private long endTime;

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public void setReceived(int received) {
		this.received = received;
	}

	public void setDisplayed(int displayed) {
		this.displayed = displayed;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	@Override
	public String toString() {
		return "MessageRecord{msgId=" + msgId + ", received=" + received + ", displayed=" + displayed + ", type=" + type
				+ ", text=" + text + ", startTime=" + startTime + ", endTime=" + endTime + "}";
	}
}
