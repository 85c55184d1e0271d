package ShapeFiles;

import MyUtils.Xys;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

// Writes ESRI shape files (ESRI Shapefile Technical Description, 1998): one polygon with its
// .shp, .shx, .dbf attribute record and .prj projection.
public class ShapeFiles {

	//----< WritePolygonShapeFile >---\\
	// Writes the closed outline xys as a one-ring polygon to path (.shp, the other three files
	// beside it). The .dbf record holds the name and inlxln: min inline, max inline, min xline,
	// max xline. The application is not stored: the files have no place for it.
	public void WritePolygonShapeFile(Xys xys, String path, String application, String name, String wkt, int[] inlxln) {
		// Strips ".shp" in any case: "Area.SHP" gives the stem "Area", and the files are Area.shp,
		// .shx, .dbf and .prj.
		String stem = path.toLowerCase().endsWith(".shp") ? path.substring(0, path.length() - 4) : path;
		int n = xys.GetSize();
		// ESRI rings run clockwise around their inside: reverse the points if the area is positive
		double area = 0;
		// Shoelace sum over consecutive pairs. The closing pair is not added, so the ring must
		// repeat its first point last. For (0,0),(0,1),(1,1),(1,0),(0,0) the sum is -2: clockwise,
		// kept as is. A counterclockwise ring sums positive and is reversed.
		for (int i = 0; i < n - 1; i++) area += xys.GetDoubleX(i) * xys.GetDoubleY(i+1) - xys.GetDoubleX(i+1) * xys.GetDoubleY(i);
		double[] x = new double[n], y = new double[n];
		double[] box = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
		for (int i = 0; i < n; i++) {
			// k runs backwards when the ring must be reversed. The box is the same either way.
			int k = area > 0 ? n - 1 - i : i;
			x[i] = xys.GetDoubleX(k); y[i] = xys.GetDoubleY(k);
			box[0] = Math.min(box[0], x[i]); box[1] = Math.min(box[1], y[i]);
			box[2] = Math.max(box[2], x[i]); box[3] = Math.max(box[3], y[i]); }
		// 4 shape type + 32 box + 4 part count + 4 point count + 4 for the one part start = 48,
		// then 16 per point. 5 points give 128 bytes.
		int content = 48 + 16 * n;                        // record content bytes: type, box, counts, one part, points

		// One record: 100 header + 8 record header + content. 5 points give 236 bytes, stored as
		// 118 16-bit words.
		ByteBuffer shp = Header(100 + 8 + content, box);
		// Record number 1 and content length in 16-bit words, big-endian as the record header
		// requires. 128 bytes give 64.
		shp.order(ByteOrder.BIG_ENDIAN).putInt(1).putInt(content / 2);
		// From here little-endian: shape type 5 (polygon), box, one part, n points, and the part's
		// start index 0.
		shp.order(ByteOrder.LITTLE_ENDIAN).putInt(5);
		for (double b : box) shp.putDouble(b);
		shp.putInt(1).putInt(n).putInt(0);
		for (int i = 0; i < n; i++) shp.putDouble(x[i]).putDouble(y[i]);

		// The index is the 100 byte header plus one 8 byte entry: 108 bytes, or 54 words.
		ByteBuffer shx = Header(108, box);
		// Record offset in 16-bit words (50 words is byte 100, just past the main header), then
		// the same content length as in the .shp.
		shx.order(ByteOrder.BIG_ENDIAN).putInt(50).putInt(content / 2);

		// dBASE III table: NAME and the four inline/xline numbers
		String[] fields = {"NAME", "INLINE_MIN", "INLINE_MAX", "XLINE_MIN", "XLINE_MAX"};
		int[] len = {50, 10, 10, 10, 10};
		// 32 header + 5 field descriptors of 32 + 1 terminator + one 91 byte record + 1 end marker
		// = 285 bytes.
		ByteBuffer dbf = ByteBuffer.allocate(32 + 32 * 5 + 1 + 91 + 1).order(ByteOrder.LITTLE_ENDIAN);
		Calendar c = Calendar.getInstance();
		// Version byte 3, then the date as years since 1900, month 1 to 12 (Calendar counts months
		// from 0) and day.
		dbf.put((byte)3).put((byte)(c.get(Calendar.YEAR) - 1900)).put((byte)(c.get(Calendar.MONTH) + 1)).put((byte)c.get(Calendar.DAY_OF_MONTH));
		// One record. Header length 193, and record length 91 = 1 deletion flag + 50 + 4 x 10.
		// Bytes 12 to 31 stay zero.
		dbf.putInt(1).putShort((short)(32 + 32 * 5 + 1)).putShort((short)91).position(32);
		for (int f = 0; f < 5; f++) {
			byte[] fn = new byte[11];
			System.arraycopy(fields[f].getBytes(StandardCharsets.US_ASCII), 0, fn, 0, fields[f].length());
			// Each descriptor is 32 bytes: name zero padded to 11, type (C text, N number), 4 zero
			// bytes, length, 0 decimals, 14 reserved.
			dbf.put(fn).put((byte)(f == 0 ? 'C' : 'N')).putInt(0).put((byte)len[f]).put((byte)0).put(new byte[14]); }
		dbf.put((byte)0x0D);
		// The leading space marks the record as not deleted. The name is cut or padded to exactly
		// 50 characters.
		String rec = " " + String.format("%-50.50s", name);
		// Each number is right-aligned in 10 characters to fit its N field. inlxln needs at least
		// 4 entries.
		for (int i = 0; i < 4; i++) rec += String.format("%10d", inlxln[i]);
		// ISO-8859-1 gives one byte per character, with unmappable ones as '?', so the record
		// stays 91 bytes. 0x1A ends the table.
		dbf.put(rec.getBytes(StandardCharsets.ISO_8859_1)).put((byte)0x1A);

		Write(stem + ".shp", shp.array());
		Write(stem + ".shx", shx.array());
		Write(stem + ".dbf", dbf.array());
		Write(stem + ".prj", wkt.getBytes(StandardCharsets.US_ASCII));
	}

	// The 100-byte main file header, with the buffer left at its end: file code and length
	// big-endian, version, shape type (5, polygon) and bounding box little-endian.
	private static ByteBuffer Header(int bytes, double[] box) {
		ByteBuffer bb = ByteBuffer.allocate(bytes).order(ByteOrder.BIG_ENDIAN);
		// File code 9994 and file length in 16-bit words, big-endian. Bytes 4 to 23 stay zero.
		bb.putInt(0, 9994).putInt(24, bytes / 2);
		// Version 1000 and shape type 5, little-endian.
		bb.order(ByteOrder.LITTLE_ENDIAN).putInt(28, 1000).putInt(32, 5);
		// Box as xmin, ymin, xmax, ymax, the order box holds.
		for (int i = 0; i < 4; i++) bb.putDouble(36 + 8 * i, box[i]);
		bb.position(100);
		return bb;
	}

	private static void Write(String path, byte[] b) {
		try (FileOutputStream out = new FileOutputStream(path)) { out.write(b); } catch (IOException e) { }
	}
}
