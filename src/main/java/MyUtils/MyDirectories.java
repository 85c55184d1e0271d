package MyUtils;

public class MyDirectories {
}
