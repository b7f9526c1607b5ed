/*
 * Collects timing statistics for one playback session and sends them once as an HTTP GET to the
 * qos play endpoint. The player calls markPlayStart first, then markReadHeadDone, then pairs of
 * markBufferingStart/markBufferingEnd and markPlaying/markPaused while playing, and reportPlayQos
 * at the end. Every time comes from SystemClock.uptimeMillis and is sent in whole seconds. A cost
 * of -1 means it was never measured.
 */
package tv.miroro.playsdklib.support;

import android.os.SystemClock;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

import tv.miroro.playsdklib.constants.OkHttpHandler;
import tv.miroro.playsdklib.params.ApiClient;

public class PlayQosReporter {
	private String roomId;
	private String hdType;
	private String protocol;
	private String playUrl;
	private String liveSourceId;

	private long playStartMillis = 0;
	private long firstPlayCost = -1;
	private long readHeadCost = -1;

	private long bufferStartMillis = 0;
	private int  bufferCount = 0;
	private long bufferTotalMillis = 0;
	private int  spareCount = 0;
	private int  spareIndexA = -1;
	private int  spareIndexB = -1;
	private long totalPlayMillis = 0;

	private long playingSinceMillis = 0;


	public PlayQosReporter(String roomId, String protocol, String hdType, String playUrl, String liveSourceId){
		this.roomId = roomId;
		this.hdType = hdType;
		this.protocol = protocol;
		this.liveSourceId = liveSourceId;
		if( !SdkUtils.isNullOrEmpty(playUrl)){
			try {
				// The URL is encoded so it can be sent as a single query value. An empty or "null"
				// URL leaves the field null.
				this.playUrl = URLEncoder.encode(playUrl, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	public void markPlayStart() {
		this.playStartMillis = SystemClock.uptimeMillis();
	}

	public void markReadHeadDone(){
		// The cost is measured from markPlayStart, and a negative difference is stored as the
		// "unknown" value -1.
		this.readHeadCost = SystemClock.uptimeMillis() - this.playStartMillis;
		if(this.readHeadCost < 0) {
			this.readHeadCost  = -1;
		}

		Logger.debug("Qos","video ready ,read headindex cost : " + (this.readHeadCost / 1000) +  "s");
	}

	public void markBufferingStart() {
		this.bufferStartMillis =  SystemClock.uptimeMillis();
	}

	public void markBufferingEnd() {
		// The first buffering end decides the first-play cost. With start 0 and read-head at 1000
		// ms, buffering that began at 4000 ms (after 3000) sets it to 1000 ms, and that buffering
		// counts as a stall. Buffering that began at 2500 ms instead makes the first-play cost the
		// current time, and that buffering is not counted.
		if(firstPlayCost == -1){
			if(bufferStartMillis == 0 ||	bufferStartMillis > playStartMillis + readHeadCost + 2000){
				firstPlayCost = readHeadCost;
			}
		}

		if (firstPlayCost == -1) {
			firstPlayCost = SystemClock.uptimeMillis() - playStartMillis;
			Logger.debug("Qos","bufferring_end video first play cost: " + (firstPlayCost / 1000) +  "s");
		}else{
			// Only an end with a recorded start adds to the stall count and total.
			if(bufferStartMillis > 0){
				long bufCost = (SystemClock.uptimeMillis() - bufferStartMillis);
				if(bufCost > 0) {
					bufferCount++;
					bufferTotalMillis += bufCost;
				}

				Logger.debug("Qos", "bufferring_end video buffering cost: " + (bufCost / 1000) + "s");
			}
		}

		// Resetting the start means a second end without a new start adds nothing.
		bufferStartMillis = 0;
	}


	public void markPlaying(){
		playingSinceMillis = SystemClock.uptimeMillis();
	}


	public void markPaused(){
		// Zero means not playing, so a pause without a preceding markPlaying is ignored.
		if (playingSinceMillis != 0) {
			long playCost = SystemClock.uptimeMillis() - playingSinceMillis;
			if (playCost > 0) {
				totalPlayMillis = totalPlayMillis + playCost;
			}
			playingSinceMillis = 0;
		}
	}

	public void reportPlayQos() {
		// Playing time still open at report time is counted too.
		if (playingSinceMillis != 0){
			long playCost = SystemClock.uptimeMillis() - playingSinceMillis;
			if(playCost > 0) {
				totalPlayMillis += playCost;
			}
		}

		if (SystemClock.uptimeMillis() - playStartMillis >= 5000) { //play duration less than 5s, not upload
			// If buffering never ended and none is in progress, the read-head cost is used as the
			// first-play cost.
			if(firstPlayCost == -1 && bufferStartMillis == 0){
				firstPlayCost = this.readHeadCost;
			}
            String qosUrl = ApiClient.baseUrl + "api/qos/play.htm?";
			// The handler ignores every outcome, so a failed report is neither retried nor logged.
			// Costs are sent truncated to seconds, so 2999 ms becomes "2", and unknown costs go as
			// null values.
			ApiClient.getInstance().httpGet(qosUrl, new OkHttpHandler() {
				@Override
				public void onSuccess(JSONObject result) {
				}


				@Override
				public void onStart() {
				}


				@Override
				public void onFailure(int statusCode, String content) {
				}

			}, "roomId", roomId, "liveSourceId", liveSourceId,"protocol", protocol, "token", ApiClient.getInstance().token,
					"totaltime", Long.toString(totalPlayMillis / 1000), "buftimes",
					Integer.toString(bufferCount), "bufcost", Long.toString(bufferTotalMillis / 1000),
					"readhead", readHeadCost>=0? Long.toString(readHeadCost / 1000):null,
					"firstplay", firstPlayCost >= 0 ? Long.toString(firstPlayCost / 1000) : null, "qostype", "play", "hdtype",hdType, "playurl", playUrl);

			Logger.debug("Qos","end  totalinplay=" + totalPlayMillis / 1000 + "s");
			Logger.debug("Qos","end  buftimes="+bufferCount+" totalbufcost=" + bufferTotalMillis / 1000
							+ "s readhead=" + readHeadCost / 1000 + "s startplay=" + firstPlayCost / 1000 + "s hdtype="+hdType);

		}
	}
}
