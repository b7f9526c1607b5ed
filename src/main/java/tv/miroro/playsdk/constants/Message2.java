package tv.miroro.playsdk.constants;

import java.io.Serializable;

public class Message2 implements Serializable {
    public String avatar = "";
    public String name = "";
    public String location = "";
    public String phone = "";
    public String bio = "";
    public int rank;
}
