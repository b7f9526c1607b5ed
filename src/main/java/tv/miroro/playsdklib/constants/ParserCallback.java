/*
 * Single-callback contract that receives a ParserRet once parsing completes.
 */
package tv.miroro.playsdklib.constants;

public interface ParserCallback {
	void onParserComplete(ParserRet ret);
}
