/*
 * Keeps popup message records in a SQLite table reached through DbOpenHelper. open() creates the
 * helper and keeps a database handle, and every query, update and close() then goes through that
 * handle, so open() must run first. Table names, column names and selection fragments come from
 * the strings table built by the static initializer. The columns array is the projection shared by
 * the three queries. Each query concatenates those fragments with its arguments and returns a
 * cursor already moved to its first row, which fillRecord copies into a MessageRecord.
 */
package cn.jpush.android.popup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.jpush.android.cache.Logger;

public final class MessageStore {
	
	/**
	 * Decoded lookup table of 15 entries. Index 0 is the table name passed to every query and
	 * update. Indexes 4 to 6 and 8 to 11 are the column keys written by updateRecord. Indexes 1 to
	 * 3 and 12 to 14 are fragments concatenated into selection strings.
	 */
	private static final String[] strings;
	private Context context; 
	/**
	 * Assigned only in open(); close() and every query or update dereference it, so calling them
	 * before open() throws a NullPointerException.
	 */
	private SQLiteDatabase database;
	private DbOpenHelper dbHelper;
	/**
	 * Projection passed to every query; entry i is the column that fillRecord reads at cursor
	 * index i.
	 */
	public static final String[] columns;
	
    // strings are stored XOR-encoded with a five-step rolling key
    static {
        // The first phase fills these 15 slots, which later become the strings table.
        String[] stringsArray = new String[15];
        String[] tableStrings = null;
        int _index = 0;
        String _str = "";
        int _state = -1;
        // Each round turns _str into one decoded String, and the switch on _state stores it at
        // _index and prepares the next slot. continue decode starts the next entry, and break
        // decode ends the initializer.
        decode: while (true) {
	        char[] c = _str.toCharArray();
	        int len = c.length;
	        int idx = 0;
	        boolean arg = len > 1;
	        // Each pass that begins with arg cleared transforms exactly one character at idx and
	        // sets arg again. Once idx reaches len, the buffer is complete and is stored.
	        while (true) {
	        	if (!arg) {
	        		int _loop = idx;
	        		char[] _c1 = c;
	        		while (true) {
	        			char _c2 = _c1[idx];
	        			int x_key;
	        			// The key depends on the character position modulo 5, so positions 0, 5,
	        			// 10 share one key, positions 1, 6, 11 another, and so on.
	        			switch (_loop % 5) {
	        				case 0: x_key = 42; break;
	        				case 1: x_key = 81; break;
	        				case 2: x_key = 12; break;
	        				case 3: x_key = 80; break;
	        				default: x_key = 96; break;
	        			}
	        			_c1[idx] = (char) (x_key ^ _c2);
	        			idx = _loop + 1;
	        			if (len != 0) {
	        				break;
	        			}
	        			_c1 = c;
	        			_loop = idx;
	        			idx = len;
	        		}
	        		arg = true;
	        		continue;
	        	}
	        	if (len <= idx) {
	        		String _result = new String(c).intern();
	        		// _state starts at -1, so the default branch stores the first result in slot
	        		// 0; states 0 to 12 then fill slots 1 to 13 in turn.
	        		switch (_state) {
	        			case 0: 
	        				stringsArray[_index] = _result; 
	        				_index = 2;
	        				_str = "";
	        				_state = 1; 
	        				continue decode;
	        			case 1: 
	        				stringsArray[_index] = _result;
	        				_index = 3;
	        				_str = "";
	        				_state = 2; 
	        				continue decode;
	        			case 2: 
	        				stringsArray[_index] = _result; 
	        				_index = 4;
	        				_str = "";
	        				_state = 3; 
	        				continue decode;
	        			case 3: 
	        				stringsArray[_index] = _result;
	        				_index = 5;
	        				_str = "";
	        				_state = 4; 
	        				continue decode;
	        			case 4: 
	        				stringsArray[_index] = _result; 
	        				_index = 6;
	        				_str = "";
	        				_state = 5; 
	        				continue decode;
	        			case 5: 
	        				stringsArray[_index] = _result;
	        				_index = 7;
	        				_str = "";
	        				_state = 6; 
	        				continue decode;
	        			case 6: 
	        				stringsArray[_index] = _result; 
	        				_index = 8;
	        				_str = "";
	        				_state = 7; 
	        				continue decode;
	        			case 7: 
	        				stringsArray[_index] = _result;
	        				_index = 9;
	        				_str = "";
	        				_state = 8; 
	        				continue decode;
	        			case 8: 
	        				stringsArray[_index] = _result; 
	        				_index = 10;
	        				_str = "";
	        				_state = 9; 
	        				continue decode;
	        			case 9: 
	        				stringsArray[_index] = _result;
	        				_index = 11;
	        				_str = "";
	        				_state = 10; 
	        				continue decode;
	        			case 10: 
	        				stringsArray[_index] = _result; 
	        				_index = 12;
	        				_str = "";
	        				_state = 11; 
	        				continue decode;
	        			case 11: 
	        				stringsArray[_index] = _result;
	        				_index = 13;
	        				_str = "";
	        				_state = 12; 
	        				continue decode;
	        			case 12: 
	        				stringsArray[_index] = _result; 
	        				_index = 14;
	        				_str = "";
	        				_state = 13; 
	        				continue decode;
	        			case 13: 
	        				stringsArray[_index] = _result; 
	        				// With all 15 slots filled, the table is set aside and a fresh 8-slot
	        				// array is started for the projection.
	        				tableStrings = stringsArray;
	        				stringsArray = new String[8];
	        				_index = 0;
	        				_str = "";
	        				_state = 14;
	        				continue decode;
	        			case 14:
	        				stringsArray[_index] = _result;
	        				// Slots 1 to 7 reuse table entries 10, 6, 5, 4, 8, 11, 9, which is the
	        				// key order updateRecord writes and the cursor index order fillRecord
	        				// reads, so those three places must change together.
	        				stringsArray[1] = tableStrings[10];
	        				stringsArray[2] = tableStrings[6];
	        				stringsArray[3] = tableStrings[5];
	        				stringsArray[4] = tableStrings[4];
	        				stringsArray[5] = tableStrings[8];
	        				stringsArray[6] = tableStrings[11];
	        				stringsArray[7] = tableStrings[9];
	        				strings = tableStrings;
	        				columns = stringsArray;
	        				break decode;
	        			default:
	        				stringsArray[_index] = _result;
	        				_index = 1;
	        				_str = "";
	        				_state = 0;
	        				continue decode;
	        		}
	        	}
	        	arg = false;
	        }
	    }
	}

	public MessageStore(Context _context) {
		context = _context;
	}

	public final void close() {
		database.close();
	}

    /**
     * A null or empty cursor only logs and returns, leaving the record untouched. Otherwise the
     * cursor must already sit on a row, which the query methods ensure by calling moveToFirst.
     * Cursor column 0 is not read.
     */
    public static void fillRecord(Cursor cursor, MessageRecord record) {
        if (cursor == null || cursor.getCount() == 0 ) {
            Logger.verbose();
        	return;
        }
        MessageRecord message = record;
        if (message == null) {
            message = new MessageRecord();  
        }
        message.setMsgId(cursor.getLong(1));
        message.setReceived(cursor.getInt(2));
        message.setDisplayed(cursor.getInt(3));
        message.setType(cursor.getInt(4));
        message.setText(cursor.getString(5));
        message.setStartTime(cursor.getLong(6));
        message.setEndTime(cursor.getLong(7));
        message.toString();
        Logger.debug();
       
    }

    public final Cursor queryByTypeAndId(int msgId, long receivedTime) {
        // The two arguments are inserted between fragments 12 and 13; for example, msgId 7 and
        // receivedTime 1000 give strings[12] + "7" + strings[13] + "1000".
        String selection = strings[12] + msgId + strings[13] + "" + receivedTime;
        Cursor cursor = database.query(true, strings[0], columns, selection, null, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    public final Cursor queryByMsgId(long msgId, int type) {
        // The selection starts with the same fragment that updateRecord uses as its where clause,
        // so both address rows by message id.
        String selection = strings[3] + msgId + strings[2] + strings[1];
        Cursor cursor = database.query(true, strings[0], columns, selection, null, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    public final Cursor queryRecent(long msgId, long receivedTime) {
        // The upper bound is receivedTime plus 300000; for example, receivedTime 1000 yields
        // strings[14] + "301000" + strings[13] + "1000".
        String selection = strings[14] + (300000L + receivedTime)
        + strings[13] + "" + receivedTime;
        Cursor cursor = database.query(true, strings[0], columns, selection, null, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    public final void open() {
        dbHelper = new DbOpenHelper(context);
        try {
            // If a writable handle cannot be obtained, a readable one is requested instead, so
            // later calls still have a non-null database.
            database = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            database = dbHelper.getReadableDatabase();
        }
    }

    /**
     * Only an existing row matching strings[3] + msgId is rewritten; no row is inserted. The
     * method returns false when no row matched, in which case nothing is stored.
     */
    public final boolean updateRecord(long msgId, int received, int displayed, int type, String text, long startTime, long endTime) {
        String where = strings[3] + msgId;
        ContentValues contentvalues = new ContentValues();
        contentvalues.put(strings[10], Long.valueOf(msgId));
        contentvalues.put(strings[6], Integer.valueOf(received));
        contentvalues.put(strings[5], Integer.valueOf(displayed));
        contentvalues.put(strings[4], Integer.valueOf(type));
        contentvalues.put(strings[8], text);
        contentvalues.put(strings[11], Long.valueOf(startTime));
        contentvalues.put(strings[9], Long.valueOf(endTime));
        return database.update(strings[0], contentvalues, where, null) > 0;
    }

}
