// Stand-in for the Umeng social SDK's media type.
package com.umeng.socialize.media;

public interface UMediaObject {
}
