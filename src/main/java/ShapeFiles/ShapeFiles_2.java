package ShapeFiles;

import MyUtils.Xys;

public class ShapeFiles_2 {
	public void WritePolygonShapeFile(Xys xys, String path, String application, String name, String wkt, int[] inlxln) { throw new UnsupportedOperationException("issue 4: XY exports"); }
}
