package com.evtetec.dedisneychannel.model.video.text;

import java.io.IOException;
import java.io.InputStream;

/**
 * parse may throw IOException on unreadable input. canParse reports whether a given MIME type is
 * supported.
 */
public interface SubtitleParser {

	/**
	 * Parses a subtitle from the given stream.
	 */
	public Subtitle parse(InputStream data, String cacheKey, long startTimeUs) throws IOException;
  /**
   * Returns whether the parser can currently parse data of a given {@code mimeType}.
   *
   * @param mimeType A MIME type.
   * @return Whether the parser can currently parse data of a given {@code mimeType}.
   */
  boolean canParse(String mimeType);

}
