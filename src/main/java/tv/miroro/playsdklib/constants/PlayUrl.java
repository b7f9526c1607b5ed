/*
 * Holds a stream's protocol, name, source id, three quality URLs and the selected URL; release
 * nulls every field, which starts out empty.
 */
package tv.miroro.playsdklib.constants;

public class PlayUrl {
	public String mProtocal = "";
	public String mName = "";

	public String mSDUrl = "";
	public String mHDUrl = "";
	public String mSHDUrl = "";
	public String mSelectedUrl = "";
	public String mSourceId = "";

	public void release() {
		mProtocal = null;
		mName = null;
		mSDUrl = null;
		mHDUrl = null;
		mSHDUrl = null;
		mSelectedUrl = null;
		mSourceId = null;
	}
}
