package app.grid.layout;

import static org.junit.jupiter.api.Assertions.*;

import a.h.a.b.ParseEvent;
import app.table.LineStyle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;

class SimpleStyleHandlerTest {

	@Test
	void aRowStyleIsReadFromASimpleStyleElement() throws Exception {
		String xml = "<SimpleStyle xmlns='http://www.yworks.com/xml/graphml' borderLineType='dashed' borderLineWidth='2.5'"
				+ " borderLineColor='#0000FF' lineType='custom' lineWidth='2' lineDash='4,2' lineColor='#FF0000' fillColor='#00FF00'/>";
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		ParseEvent e = new ParseEvent(f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement(), null);
		new SimpleStyleHandler().readNode(e);
		StyleSpec s = (StyleSpec) e.getResult();
		assertEquals(Color.GREEN, s.getFocusFillColor(null));
		assertEquals(Color.RED, s.getFocusBorderColor(null));
		assertEquals(Color.BLUE, s.getSelectedColor(null));
		assertNull(s.getHoverColor(null));
		assertEquals(LineStyle.getStyle(3, LineStyle.DASHED), s.getDefaultStroke(null));
		assertArrayEquals(new float[] {4, 2}, ((BasicStroke) s.getFocusStroke(null)).getDashArray());
		assertEquals(2, ((BasicStroke) s.getFocusStroke(null)).getLineWidth());

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			s.writeExternal(out);
		}
		StyleSpec read = new StyleSpec();
		read.readExternal(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		assertEquals(s.getFocusStroke(null), read.getFocusStroke(null), "a custom stroke keeps its dashes and cap");
		assertEquals(s.getDefaultStroke(null), read.getDefaultStroke(null));
	}
}
