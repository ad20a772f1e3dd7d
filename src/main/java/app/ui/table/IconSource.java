package app.ui.table;

import java.awt.Image;
import java.net.URL;

public class IconSource{
	private Image image;
	private URL url;
	
	public IconSource(Image image, URL url){
		this.image = image;
		this.url = url;
	}
	
	/**
	 * Accessor
	 * @return the image
	 */
	public Image getImage(){
		return this.image;
	}
	
	/**
	 * Accessor
	 * @return the URL to the image.
	 */
	public URL getUrl(){
		return this.url;
	}
	
	/**
	 * Determines if the ImageSource is setup properly. If it does not have a URL
	 * nor an image object, it is considered empty.
	 * @return true if the ImageSource does not have either an Image or a URL
	 */
	public boolean isEmpty(){
		// True only when both the URL and the image are null.
		return !(this.url != null || this.image != null);
	}
	
	public boolean equals(Object o){
		boolean eq = false;
		
		if(this == o){
			eq = true;
		}
		else if(o == null || getClass() != o.getClass()){
			eq = false;
		}
		else{
			IconSource source = (IconSource)o;
			
			// the equality of the urls takes precedence over images
			if(this.url != null && source.url != null){
				String externalForm = this.url.toExternalForm();
				String otherExternalForm = source.url.toExternalForm();
				
				eq = externalForm.equals(otherExternalForm);
			}
			else if(this.image != null){
				eq = this.image.equals(source.image);
			}
			else{
				eq = source.image == null;
			}
		}
		
		return eq;
	}
	
	public int hashCode(){
		// Hashes the URL's external form when present, matching its precedence in equals.
		int result = (url != null ? url.toExternalForm().hashCode() : (image != null ? image.hashCode() : 0));
		return result;
	}
}
