// Stand-in for droidText's harmony.java.awt.Color (not served here): a java.awt.Color, which
// com.lowagie:itext 2.1.7 takes, with the constant Makepdf uses.
package harmony.java.awt;

public class Color extends java.awt.Color {

	public static final Color DARK_GRAY = new Color(64, 64, 64);

	public Color(int r, int g, int b) {
		super(r, g, b);
	}
}
