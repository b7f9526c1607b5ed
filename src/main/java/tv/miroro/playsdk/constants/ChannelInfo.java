package tv.miroro.playsdk.constants;

import java.util.ArrayList;

public class ChannelInfo {
    public String version = "1";
	public String title = "";
    public String name = "";
    public String subtitle = "";
    public String url = "";
	public int pageIndex;
    public int pageSize;
    public int total;
	public String cover = "";
	public String description = "";
	public String tag = "";
	public Object data;
	public CurrencyInfo priceInfo;
	public SessionState state;
    public ArrayList<Danmaku> items, subItems;

    public ChannelInfo() {
		version = "";
		priceInfo = new CurrencyInfo();
		state = new SessionState();
    }
}
