/*
 * Writes two PNG images (one with no extension) and a text file into a temp directory, then
 * simulates dropping all three onto Main's window in that order. It watches the first text field
 * for the error about the text file and then for "Done!". Finally it checks that each image became
 * a BMP with identical pixels and that the text file produced none.
 */
package model;

import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JTextField;

import org.junit.Test;

public class MainTest {
	/**
	 * Polling loops below have no bound of their own, so this timeout ends the test if either
	 * expected message never appears.
	 */
	@Test(timeout=30000)
	public void convertsDroppedFilesInOrder() throws Exception {
		File d=Files.createTempDirectory("bmp").toFile();
		File a=new File(d,"a"), t=new File(d,"t.txt"), b=new File(d,"b.png");
		BufferedImage img=new BufferedImage(3,2,BufferedImage.TYPE_INT_ARGB);
		// Pixel i goes to (i%3, i/3); for example, i=4 sets (1,1). Every colour is fully opaque,
		// since 5*0x2A1F3B=0xD29B27 still fits in 24 bits.
		for(int i=0;i<6;i++) img.setRGB(i%3,i/3,0xFF000000|i*0x2A1F3B);
		ImageIO.write(img,"png",a);
		ImageIO.write(img,"png",b);
		Files.write(t.toPath(),"text".getBytes());
		Main m=new Main();
		// Assumes the status text field is the content pane's first component.
		JTextField jtf=(JTextField)m.getContentPane().getComponent(0);
		DropTarget dt=m.getDropTarget();
		// Overriding getTransferable feeds a fixed file list straight to the drop handler, with no
		// real drag gesture.
		dt.drop(new DropTargetDropEvent(dt.getDropTargetContext(),new Point(),DnDConstants.ACTION_COPY,DnDConstants.ACTION_COPY) {
			public Transferable getTransferable() {
				return new Transferable() {
					public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[]{DataFlavor.javaFileListFlavor}; }
					public boolean isDataFlavorSupported(DataFlavor df) { return true; }
					public Object getTransferData(DataFlavor df) { return Arrays.asList(a,t,b); }
				};
			}
		});
		while(!jtf.getText().equals("java.io.IOException: Unsupported image: t.txt")) Thread.sleep(10);
		while(!jtf.getText().equals("Done!")) Thread.sleep(10);
		for(String n : new String[]{"a.bmp","b.bmp"}) {
			BufferedImage r=ImageIO.read(new File(d,n));
			for(int i=0;i<6;i++) assertEquals(img.getRGB(i%3,i/3),r.getRGB(i%3,i/3));
		}
		// The unsupported file must leave no BMP behind.
		assertFalse(new File(d,"t.bmp").exists());
	}
}
