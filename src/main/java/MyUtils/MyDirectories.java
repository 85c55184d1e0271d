package MyUtils;

// Handed by SegyTable to the wiggle trace displays and the quick maps. It carries no folders:
// the displays take none from it.
public class MyDirectories {
}
