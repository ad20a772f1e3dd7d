package app.collections;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URL;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class TypeConvertersTest {
	final TypeConverters converters = TypeConverters.getInstance();

	@Test
	void valuesGoToTextAndBack() throws Exception{
		for(Object value : new Object[]{Integer.valueOf(-4), Double.valueOf(2.5), Boolean.TRUE, Character.valueOf('x'),
			new URL("http://example.org/a"), TimeUnit.SECONDS, String.class, "text"}){
			String text = converters.objectToString(value, value.getClass());
			assertEquals(value, converters.convert(text, value.getClass()));
			assertSame(converters, converters.getConverter(value.getClass()));
		}
		assertEquals("", TypeConverters.getDefault().toText(null, Object.class));
	}

	@Test
	void wrongInputIsRefused(){
		assertThrows(IllegalArgumentException.class, () -> converters.convert("4x", Integer.class));
		assertThrows(IllegalArgumentException.class, () -> converters.convert("xy", Character.class));
		assertThrows(IllegalArgumentException.class, () -> converters.convertToString("4", Integer.class));
		assertThrows(IllegalArgumentException.class, () -> converters.convert("a", java.awt.Point.class));
		assertNull(converters.getConverter(java.awt.Point.class));
	}
}
