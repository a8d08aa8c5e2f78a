/** A caller's plug-in: ComponentTest packs its class file into a jar and loads it with JARClassLoader. */
public class GreeterComponent implements BelvoVan.IComponent {
	/**
	 * ComponentTest expects this exact text from the loaded plug-in.
	 */
	public String get() {
		return "hello from a plug-in";
	}
}
