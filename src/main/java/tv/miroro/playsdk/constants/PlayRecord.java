package tv.miroro.playsdk.constants;

public class PlayRecord {
    public long startTime = 0;
    public long endTime = 0;
    public long duration = 0;
    public int count = 0;
    public String title = "";
    public String subtitle = "";
}
