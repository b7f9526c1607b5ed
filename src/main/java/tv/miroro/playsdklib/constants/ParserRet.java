/*
 * Plain result holder: a code, a message, breakpoint text and generic data slots.
 */
package tv.miroro.playsdklib.constants;

import android.util.SparseArray;

public class ParserRet {
	public int mRc;
	public String mMessage;
	public String mBreakpoint;
	public Object mData;
	public SparseArray mData2;
	public SparseArray mData3;
}
