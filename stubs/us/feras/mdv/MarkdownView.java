// Stand-in for MarkdownView (not served): a WebView that renders markdown to HTML with the served commonmark library.
package us.feras.mdv;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class MarkdownView extends WebView {
    private static final String ASSET_PREFIX = "file:///android_asset/";

    public MarkdownView(Context context) {
        super(context);
    }

    public MarkdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadMarkdown(String markdown) {
        String html = HtmlRenderer.builder().build().render(Parser.builder().build().parse(markdown == null ? "" : markdown));
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    /**
     * Loads a markdown file from the app's assets (file:///android_asset/...).
     */
    public void loadMarkdownFile(String url) {
        try {
            InputStream in = getContext().getAssets().open(url.startsWith(ASSET_PREFIX) ? url.substring(ASSET_PREFIX.length()) : url);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            loadMarkdown(out.toString("UTF-8"));
        } catch (Exception e) {
            loadMarkdown("");
        }
    }
}
