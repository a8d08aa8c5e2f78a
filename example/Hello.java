/** A plug-in for the example: a top-level class in no package that implements IComponent. */
public class Hello implements BelvoVan.IComponent {
	/**
	 * ComponentTest and Example print or check this exact text.
	 */
	public String get() {
		return "Hello from a plug-in jar!";
	}
}
