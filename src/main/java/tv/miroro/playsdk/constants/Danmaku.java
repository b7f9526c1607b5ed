/*
 * One styled fragment of chat text or a nickname: content, optional link, font colour, size level,
 * style, image and background. toString joins the fields as key=value pairs separated by spaces
 * for logging, and null fields print as the text null.
 */
package tv.miroro.playsdk.constants;

public class Danmaku {

    public int type;
	public String content;
	public String url;
	public String fontColor;
	public int fontSizeLevel, fontStyle = 0;
	public String image, background;
	public String urlDesc;

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("type=").append(type).append(" content=").append(content).append(" fontcolor=")
                .append(fontColor).append(" fontsizelevel=").append(fontSizeLevel).append(" background=")
                .append(background).append(" fontstyle=").append(fontStyle).append(" mimage=")
                .append(image).append(" urldesc=").append(urlDesc).append(" url=").append(url);
		return sb.toString();
	}
}
