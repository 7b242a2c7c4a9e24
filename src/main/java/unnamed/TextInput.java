/*
 * Line-based text entry driven by a KeyBuffer. handleKey translates keys and commits once the
 * length limit is reached, and updateInput applies the buffer's current character each frame. Keys
 * 8 or 27 load the caller's text and check it against a refused-name list, which is parsed once
 * into GameScreen. editing, lastKey and text are shared between the two calls, so their order
 * matters.
 */
package unnamed;

import java.io.ByteArrayInputStream;

public class TextInput
{
	private GameEngine owner;
	public String text;
	
	
	public byte mode, shortLimit = 5, longLimit = 15;
	
	private KeyBuffer editor;
	
	public boolean locked = false;
	public boolean committed;
	
	private boolean editing;
	private int lastKey;

	public TextInput( GameEngine owner )
	{
		this.owner = owner;
		
		editor = new KeyBuffer();
	}
	
	public final void startEditing( String text )
	{
		editing = true;
		this.text = text;
		editor.setActive( true );
	}
	
	public final boolean isEditing()
	{
		return editing;
	}
	
	public final int handleKey( int key, String text )
	{
			if ( editing )
			{
				key = editor.translateKey( key );

				byte limit = mode == 0 ? shortLimit : longLimit;
				
				// Committing needs three things: the mode's limit reached (5 or 15 by default), a
				// positive timeout, and a fresh keyChanged, which is consumed here.
				if ( this.text.length() >= limit && editor.timeout > 0 )
					if ( editor.keyChanged )
					{
						editor.keyChanged = false;
						
						editing = false;
						editor.setActive( false );
						
						committed = true;
					}
			}
			else
				if ( owner.isKeyPressed( (byte)4 ) || locked )
					startEditing( this.text );
			
			lastKey = key;
			
			// Editing restarts below, but lastKey already holds this key. The next updateInput
			// therefore ends that session unless another key is handled first.
			if ( key == 8 || key == 27 )
			{
				this.text = text;

				mode = 0;
				byte limit = shortLimit;
				
				// The entries must not outnumber refusedNameCount. For example, "AB~C\r\nD\n$"
				// yields "AB\nC" and "D".
				if ( GameScreen.refusedNames == null )
				{
					GameScreen.refusedNames = new String[PaletteData.refusedNameCount];
					
					// One label per line, '~' marks a line break, '$' ends the list.
					int count = 0;
					byte[] data = ImageLoader.loadData( 1024 );
					ByteArrayInputStream stream = new ByteArrayInputStream( data );
					
					char ch;
					for ( ch = (char)stream.read(); ch != '$'; count++ )
					{
						GameScreen.refusedNames[count] = "";
						
						for ( ; ch != '\n' && ch != '\r'; ch = (char)stream.read() )
						{
							if ( ch == '~' )
								GameScreen.refusedNames[count] += '\n';
							else
								GameScreen.refusedNames[count] += ch;
						}
						
						// One extra CR or LF is skipped so that a CRLF pair ends one entry instead
						// of adding an empty one.
						ch = (char)stream.read();
						if ( ch == '\n' || ch == '\r' )
							ch = (char)stream.read();
					}
				}
				
				GameScreen.nameRefused = false;
				for ( int ii = 0; ii < GameScreen.refusedNames.length; ii++ )
					if ( StringUtil.isEqual( this.text, GameScreen.refusedNames[ii] ) )
					{
						GameScreen.nameRefused = true;
						break;
					}
				
				if ( GameScreen.nameRefused )
				{
					this.text = "";
					
					startEditing( this.text );
					GameScreen.currentScreen = 16;
				}
				else
					startEditing( this.text );
			}
			
		return key;
	}
	
	public final boolean updateInput()
	{
		boolean handled = false;
			if ( editing )
			{
				handled = true;
				editor.update( owner.getFrameDelta() );
				char ch = editor.currentChar();
				
				if ( lastKey == 8 || lastKey == 27 )
				{
					editing = false;
					editor.setActive( false );
				}
				else if ( ch == '\b' || ch == (char)127 || lastKey == 4 || locked )
				{
					// Deletion wins over insertion, and with empty text this branch ends editing
					// instead.
					locked = false;
					if ( text.length() > 0 )
						text = text.substring( 0, text.length() - 1 );
					else
					{
						editing = false;
						editor.setActive( false );
					}
				}
				else if ( mode != 0 || ch != ' ' )
				{
					// Mode 0 drops spaces, and characters below space are never added. When the
					// buffer reports replacing, the last character is swapped for ch rather than
					// followed by it.
					if ( ch >= ' ' )
					{
						if ( editor.isReplacing() && text.length() > 0 )
							text = text.substring( 0, text.length() - 1 );
							
						text += ch;
					}
				}
			}
			
		return handled;
	}
}
