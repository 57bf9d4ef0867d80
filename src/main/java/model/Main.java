/*
 * Builds a small window that turns image files dropped onto it into BMP files placed beside the
 * originals. On a drop, each offered data flavor is read as a list of files, and each file becomes
 * one conversion job passed to a single Tasks instance created with the window. The read-only text
 * field shows each job's status or error. The progress bar is placed but not updated here.
 */
package model;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

import threads.Tasks;

public class Main extends JFrame {
	public static void main(String[] args) {
		new Main();
	}

	public Main() {
		// A null layout lets the setBounds calls fix positions; a layout manager would override
		// them.
		setLayout(null);
		JTextField jtf=new JTextField();
		jtf.setEditable(false);
		jtf.setBounds(0,0,350,30);

		add(jtf);

		JProgressBar jpb=new JProgressBar(0,100);
		jpb.setBounds(0,30,350,30);
		add(jpb);

		setSize(400, 400);
		setLocationRelativeTo(null);
		setVisible(true);
		setDefaultCloseOperation(EXIT_ON_CLOSE);

		Tasks t=new Tasks();

		setDropTarget(new DropTarget(this, new DropTargetAdapter() {
			public void drop(DropTargetDropEvent dtde) {
				// The drop must be accepted before its transfer data can be read.
				dtde.acceptDrop(DnDConstants.ACTION_COPY);
				Transferable tr = dtde.getTransferable();
				for (DataFlavor df : tr.getTransferDataFlavors()) {
					try {
						List<?> list = (List<?>)tr.getTransferData(df);

						if (list.size() > 0) {
							for (Object o : list) {
								File f=(File)o;
								t.runTask(()->{
									// Same name with the extension replaced by .bmp
									String nn;
									// The last dot is used, so "a.b.png" gives "a.b.bmp", and
									// "notes" with no dot gives "notes.bmp".
									int idx=f.getName().lastIndexOf('.');
									if(idx==-1) nn=f.getName()+".bmp";
									else nn=f.getName().substring(0,idx)+".bmp";
									try {
										File n=new File(f.getParent(),nn);
										jtf.setText(f.getName() + " -> " + n.getName());
										BufferedImage img = ImageIO.read(f);
										if (img == null) throw new IOException("Unsupported image: " + f.getName());
										// The image is redrawn onto a plain RGB canvas because
										// ImageIO's BMP writer rejects images with alpha.
										BufferedImage rgb=new BufferedImage(img.getWidth(),img.getHeight(),BufferedImage.TYPE_INT_RGB);
										rgb.getGraphics().drawImage(img,0,0,null);
										ImageIO.write(rgb, "bmp", n);
										jtf.setText("Done!");
									} catch (IOException e1) {
										jtf.setText(e1.toString());
										try {
											Thread.sleep(1000);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
								});
							}
						}
					} catch (Exception e) {
						// A cast or read failure for one flavor is shown in the field, and the
						// loop goes on to the next flavor.
						jtf.setText(e.toString());
					}
				}
			}
		}));
	}
}
