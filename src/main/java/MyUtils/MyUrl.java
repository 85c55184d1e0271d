package MyUtils;

public class MyUrl {
	public MyUrl(String app, String page, String anchor) { }
}
