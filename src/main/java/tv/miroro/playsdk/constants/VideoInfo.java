package tv.miroro.playsdk.constants;

import java.io.Serializable;

public class VideoInfo implements Serializable {
	public String description, name, cover, thumbnail, slug;
	public String tagline, genre, videoUrl, language, director, cast, rating, year,
            country, category, tagList, summary, runtime, format;
	public int level, quality;
    public long updatedTime;

	public VideoInfo() {
		description = name = cover = slug = tagline = genre = videoUrl =
                language = director = cast = rating = year = country = category = tagList = runtime =
                format = thumbnail = "";
		level = quality = 0;
        updatedTime = 0;
	}

}
