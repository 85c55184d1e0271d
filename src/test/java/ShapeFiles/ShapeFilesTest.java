/*
 * Checks the four files that ShapeFiles.WritePolygonShapeFile writes for one closed ring by
 * reading each back whole and testing fields at fixed byte offsets. The .shp and .shx buffers are
 * read big-endian for the file code, lengths, record number and offset, then switched to
 * little-endian for the version, shape type, bounding box and points. The .dbf is read
 * little-endian throughout, and the .prj must hold exactly the projection text passed in.
 */
package ShapeFiles;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import MyUtils.Xys;

//----< ShapeFilesTest >---\\
//-- The byte layout of a polygon shape file set, per the ESRI shapefile description.
public class ShapeFilesTest {
	@Rule public TemporaryFolder Tmp = new TemporaryFolder();

	/**
	 * A wrapped ByteBuffer starts big-endian, which is the order the shape file header uses for
	 * its file code and lengths.
	 */
	private ByteBuffer Read(File f) throws Exception { return ByteBuffer.wrap(Files.readAllBytes(f.toPath())); }

	@Test
	public void PolygonFilesHoldTheEsriLayout() throws Exception {
		// an anticlockwise square: the ring is written clockwise (the inside on its right)
		double[][] p = {{1000, 2000}, {1100, 2000}, {1100, 2300}, {1000, 2300}, {1000, 2000}};
		// Five points, the fifth repeating the first, so the ring is closed.
		Xys xys = new Xys(5);
		for (int i = 0; i < 5; i++) xys.SetXY(p[i][0], p[i][1], i);
		String path = new File(Tmp.getRoot(), "area1.shp").getPath();
		new ShapeFiles().WritePolygonShapeFile(xys, path, "SolraDor", "area1", "PROJCS[\"X\"]", new int[] {100, 140, 1000, 1060});

		ByteBuffer shp = Read(new File(Tmp.getRoot(), "area1.shp"));
		// 100 header bytes, an 8 byte record header, 48 bytes of type, box, part count, point
		// count and one part index, and 5 points of 16 bytes each: 236 bytes.
		assertEquals(100 + 8 + 48 + 80, shp.capacity());
		assertEquals(9994, shp.getInt(0));
		// 236 bytes / 2 = 118 words; the 128 content bytes are 64 words.
		assertEquals(118, shp.getInt(24));                     // length in 16-bit words, big-endian
		assertEquals(1, shp.getInt(100));                      // record number
		assertEquals(64, shp.getInt(104));                     // content length in words
		// order() changes every later get on this buffer, so all the big-endian fields are read
		// above.
		shp.order(ByteOrder.LITTLE_ENDIAN);
		assertEquals(1000, shp.getInt(28));
		assertEquals(5, shp.getInt(32));
		double[] box = {1000, 2000, 1100, 2300};
		for (int i = 0; i < 4; i++) {
			assertEquals(box[i], shp.getDouble(36 + 8 * i), 0);
			// The file header box starts at 36; the record box at 112 = 100 + 8 + 4 for the shape
			// type.
			assertEquals(box[i], shp.getDouble(112 + 8 * i), 0); }
		assertEquals(5, shp.getInt(108));                      // polygon
		assertEquals(1, shp.getInt(144));                      // parts
		assertEquals(5, shp.getInt(148));                      // points
		assertEquals(0, shp.getInt(152));                      // first point of part 0
		for (int i = 0; i < 5; i++) {
			// File point i is p[4 - i]: the points come out in reverse order.
			assertEquals(p[4 - i][0], shp.getDouble(156 + 16 * i), 0);
			assertEquals(p[4 - i][1], shp.getDouble(164 + 16 * i), 0); }

		ByteBuffer shx = Read(new File(Tmp.getRoot(), "area1.shx"));
		// 100 header bytes plus one 8 byte index entry: 108 bytes, 54 words.
		assertEquals(108, shx.capacity());
		assertEquals(9994, shx.getInt(0));
		assertEquals(54, shx.getInt(24));
		// 50 words = byte 100, where record 1 follows the .shp header.
		assertEquals(50, shx.getInt(100));                     // offset of record 1 in words
		assertEquals(64, shx.getInt(104));
		assertEquals(5, shx.order(ByteOrder.LITTLE_ENDIAN).getInt(32));

		ByteBuffer dbf = Read(new File(Tmp.getRoot(), "area1.dbf")).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals(3, dbf.get(0));
		assertEquals(1, dbf.getInt(4));                        // records
		assertEquals(193, dbf.getShort(8));                    // header: 32 + 5 fields * 32 + 1
		assertEquals(91, dbf.getShort(10));                    // record: flag + 50 + 4 * 10
		String[] names = {"NAME", "INLINE_MIN", "INLINE_MAX", "XLINE_MIN", "XLINE_MAX"};
		for (int f = 0; f < 5; f++) {
			// Each field descriptor starts at 32 + 32 * f, with an 11 byte name, the type at +11
			// and the length at +16.
			assertEquals(names[f], new String(dbf.array(), 32 + 32 * f, 11, "US-ASCII").trim());
			assertEquals(f == 0 ? 'C' : 'N', (char)dbf.get(43 + 32 * f));
			assertEquals(f == 0 ? 50 : 10, dbf.get(48 + 32 * f)); }
		assertEquals(0x0D, dbf.get(192));
		// One deletion flag space, NAME left-justified in 50 characters, then each number
		// right-justified in 10.
		assertEquals(" " + String.format("%-50s", "area1") + "       100       140      1000      1060",
			new String(dbf.array(), 193, 91, "US-ASCII"));
		// The single record ends at 193 + 91 = 284, where the end marker goes.
		assertEquals(0x1A, dbf.get(284));
		assertEquals(285, dbf.capacity());
		assertEquals("PROJCS[\"X\"]", new String(Files.readAllBytes(new File(Tmp.getRoot(), "area1.prj").toPath()), "US-ASCII"));
	}
}
