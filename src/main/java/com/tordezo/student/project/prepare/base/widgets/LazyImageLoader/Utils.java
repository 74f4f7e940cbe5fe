package com.tordezo.student.project.prepare.base.widgets.LazyImageLoader;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
	/**
	 * Copies until the end of the stream; neither stream is closed here, so the caller must close
	 * both.
	 */
	public static void CopyStream(InputStream is, OutputStream os) {
		try {
			byte[] bytes = new byte[1024];

			while (true) {
				// read bytes from stream, and store them in buffer
				int count = is.read(bytes, 0, 1024);

				if (count == -1) {
					// Stream has gone end of the file.
					break;
				}

				// Only count bytes are valid, and a read can return fewer than 1024.
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
}
