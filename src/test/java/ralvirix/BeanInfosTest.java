/*
 * Runs the JavaBeans introspector over each bean class and checks that it yields property
 * descriptors and that asking for every icon kind completes without throwing.
 */
package ralvirix;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.beans.BeanInfo;
import java.beans.Introspector;

import org.junit.jupiter.api.Test;

/** Introspection of every bean class returns, through its BeanInfo. */
class BeanInfosTest {

	@Test
	void introspectionOfEveryBeanReturns() throws Exception {
		Class<?>[] beans = { J2Printer.class, J2Printer14.class, J2PrinterWebStart.class, J2Pageable.class,
			J2PanelPrinter.class, J2TextPrinter.class, J2TablePrinter.class, J2TreePrinter.class,
			J2ListPrinter.class, J2ComponentPrinter.class, J2FlowPrinter.class };
		for (Class<?> bean : beans) {
			BeanInfo info = Introspector.getBeanInfo(bean);
			assertNotNull(info.getPropertyDescriptors(), bean.getName());
			// J2PrinterWebStart is held only to a non-null array, so it may expose no properties.
			if (bean != J2PrinterWebStart.class) {
				assertTrue(info.getPropertyDescriptors().length > 0, bean.getName());
			}
			// ICON_COLOR_16x16 through ICON_MONO_32x32 span all four icon kinds. The results are
			// ignored, so a null icon passes.
			for (int kind = BeanInfo.ICON_COLOR_16x16; kind <= BeanInfo.ICON_MONO_32x32; kind++) {
				info.getIcon(kind);
			}
		}
	}
}
