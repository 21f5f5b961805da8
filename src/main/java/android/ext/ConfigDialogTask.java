package android.ext;

import android.app.AlertDialog;
import android.app.ScriptText;
import android.assets.ByteStringCodec;
import android.codec.ByteHelpers;
import android.fix.PathTypeFlagsAlt;
import android.lang.LangDecoder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvatix.coldDew.StringDecoderOne;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import luaj.LuaValue;
import luaj.codec.ArgText;
import luaj.codec.UiText;
import luaj.lib.KeyHash;
import luaj.lib.ConfigText;
import luaj.MediaText;

class ConfigDialogTask implements
		Runnable
{

	// Encoded string data
	private static final short[] STRINGS = {1690, 1681, 1692, 1690, 1682, 1691, 1686, 1665, 1614, 1621, 1613, 1602, 1605,
			1618, 1174, 1209, 1248, 1174, 1169, 1250, 1252, 1249, 1251, 1265, 1250, 1252, 1249, 1251, 1174, 1175, 1262,
			486, 486, 1172, 1203, 1211, 1214, 1207, 1206, 1266, 1186, 1203, 1184, 1185, 1207, 1266, 1206, 1207, 1204,
			1203, 1191, 1214, 1190, 1266, 1188, 1203, 1214, 1191, 1207, 1256, 1266, 2566, 2593, 2601, 2604, 2597, 2596,
			2656, 2613, 2611, 2597, 2656, 2611, 2597, 2597, 2603, 2594, 2593, 2610, 1933, 1948, 1921, 1933, 1182, 1167,
			1178, 1158, 1571, 1580, 1577, 1568, 2321, 2330, 2312, 2336, 2329, 2326, 2323, 2330, 682, 700, 685, 685, 688,
			695, 702, 758, 757, 736, 736, 737};

	final
	FormDialogHandler	handler;
	private final
	luaj.LuaTable		names;
	private final
	luaj.LuaTable		defaults;
	private final
	luaj.LuaTable		types;
	private final
	ArrayList		controls;


	ConfigDialogTask( FormDialogHandler owner, luaj.LuaTable names, luaj.LuaTable defaults, luaj.LuaTable types, ArrayList controls )
	{
		this.handler=owner;
		this.names=names;
		this.defaults=defaults;
		this.types=types;
		this.controls=controls;
	}

	@Override
	public
	void run()
	{
		final View dialogView = android.fix.ViewInflater.inflate( R.layout.form_dialog, null );
		final ViewGroup rows = (ViewGroup) dialogView.findViewById( R.id.label );
		android.widget.EditText first_et = null;
		android.widget.EditText last_et = null;
        for( luaj.TableIterator entries=names.iterator() ; entries.next() ; )
        {
        	final LuaValue k=entries.key();
        	String key=StringRes.getString( entries.value().tojstring().trim() );
    		final LuaValue defaultValue=this.defaults==null ? FormDialogHandler.nilValue : this.defaults.get( k );
    		final LuaValue typeValue=this.types==null ? FormDialogHandler.nilValue : this.types.get( k );

            final View row = android.fix.ViewInflater.inflate( R.layout.form_row, null );

            final TextView dm_text=(TextView) row.findViewById( R.id.label );
            final CheckBox dm_check=(CheckBox) row.findViewById( R.id.check );
            android.widget.EditText dm_edit=(android.widget.EditText) row.findViewById( R.id.edit );
            final EditTextPath dm_path=(EditTextPath) row.findViewById( R.id.path );
    		final String typeName=typeValue.tojstring();


            final View dm_path_input=row.findViewById( R.id.path_input );
            dm_path_input.setTag( dm_path );
            final View dm_edit_input=row.findViewById( R.id.edit_input );
            dm_edit_input.setTag( dm_edit );

        	final TextView cur_slide_desc_et = (TextView) row.findViewById( R.id.slider_label );
        	final SeekBar cur_slide_seek = (SeekBar) row.findViewById( R.id.slider );

    		boolean slider=false;
    		int dataType=0;
    		if( typeName.equalsIgnoreCase(UiText.decode( STRINGS, 0x1ac8c9 ^ KeyHash.of("\u06e8\u06df\u06e0"), 0x1ac58d ^ KeyHash.of("\u06e7\u06e3\u06e1"), 0x1aa1fb ^ KeyHash.of("\u06df\u06df\u06e2") )) ){
    			this.handler.hideView( dm_text );
    			this.handler.hideView( dm_edit );
    			this.handler.hideView( dm_path );
    			this.handler.hideView( dm_path_input );
    			this.handler.hideView( dm_edit_input );
    			dm_check.setText( key );
    			dm_check.setTag( k );
    			if( defaultValue.isnil()==false ) { dm_check.setChecked( defaultValue.toboolean() ); }
    			this.controls.add( dm_check );

    		}else{
    			this.handler.hideView( dm_check );
    			String text = defaultValue.isnil()==false ? defaultValue.tojstring() : "";

    			if( typeName.equalsIgnoreCase(HexXorCodecB.decode( STRINGS, 0x1aba4e ^ KeyHash.of("\u06e4\u06e3\u06e5"), 0x1aaf06 ^ KeyHash.of("\u06e1\u06e3\u06e2"), 0x1acece ^ KeyHash.of("\u06e8\u06e0\u06e6") )) ){
    				dataType=1;
    				try{
    					text=Script.convertValue( text );

        				if( key.indexOf('[')>0 ){ if( key.indexOf(';')>0 ){ if( (( key.charAt( key.length()-1 ) )==']') ){
            				Pattern pt = Pattern.compile(ScriptText.decode( STRINGS, 0x1aa78f ^ KeyHash.of("\u06df\u06e3\u06e5"), 0x1ab2f3 ^ KeyHash.of("\u06e2\u06e4\u06e4"), 0x1ab2cc ^ KeyHash.of("\u06e3\u06df\u06e2") ));
            				Matcher mx=pt.matcher(key);
            				if( mx.find() ) {

            					String minText=Script.normalizeNumber(Script.convertValue( mx.group(1).trim() ));
            					String maxText=Script.normalizeNumber(Script.convertValue( mx.group(2).trim() ));
                				int vmin=Integer.parseInt( minText );
                				int vmax=Integer.parseInt( maxText );
                				int val=0;
                				text=Script.normalizeNumber( text.trim() );
                				try{ val=Integer.parseInt( text ); }catch(Throwable e) { ErrorLog.log( StringDecoderOne.decodeChars( STRINGS, 0x1aa729 ^ KeyHash.of("\u06df\u06df\u06e8"), 0x1aaebc ^ KeyHash.of("\u06e1\u06e0\u06df"), 0x1aa352 ^ KeyHash.of("\u06df\u06e3\u06e4") )+text, e ); }
                				if( vmin<vmax ){
                					if( val<vmin ){val=vmin;} if( val>vmax ) {val=vmax;}
                					cur_slide_desc_et.setText( Integer.toString(val) );
                					cur_slide_desc_et.setTag( k );
                					cur_slide_seek.setMax( vmax-vmin ); cur_slide_seek.setProgress( val-vmin );
                					cur_slide_seek.setOnSeekBarChangeListener( new ProgressLabelListener(this,cur_slide_desc_et,vmin) );
                					key=key.substring( 0, key.length() - mx.group(0).length() );
                					this.controls.add( cur_slide_desc_et );
                					slider=true; dataType=0;
                					this.handler.hideView( dm_edit );
                					this.handler.hideView( dm_edit_input );
                				}
            				}
        				} } }

    				}catch(Throwable e){ ErrorLog.log( MediaText.decode( STRINGS, 0x1ab73c ^ KeyHash.of("\u06e3\u06e7\u06e5"), 0x1ac630 ^ KeyHash.of("\u06e7\u06e8\u06e3"), 0x1aad9a ^ KeyHash.of("\u06df\u06e6\u06e1") ), e ); }

    			}else if( typeName.equalsIgnoreCase(ConfigText.decode( STRINGS, 0xdc6d ^ KeyHash.of("\u06e1\u06e3"), 0xdbe6 ^ KeyHash.of("\u06df\u06e1"), 0xdb84 ^ KeyHash.of("\u06e4\u06e1") )) ){
    				dataType=2;

    			}else if( typeName.equalsIgnoreCase(ByteStringCodec.decodeChars( STRINGS, 0x1aab70 ^ KeyHash.of("\u06e0\u06e2\u06e5"), 0x1ab2d9 ^ KeyHash.of("\u06e2\u06e4\u06df"), 0x1abac6 ^ KeyHash.of("\u06e5\u06e4\u06e7") )) ){
    				dataType=4; dm_path.setPathType(0);
    			}else if( typeName.equalsIgnoreCase(PathTypeFlagsAlt.decodeChars( STRINGS, 0x1ab61e ^ KeyHash.of("\u06e3\u06e1\u06e7"), 0x1ab64e ^ KeyHash.of("\u06e3\u06e1\u06e8"), 0x1abf82 ^ KeyHash.of("\u06e4\u06df\u06e2") )) ){
    				dataType=4; dm_path.setPathType(1);
    			}else if( typeName.equalsIgnoreCase(ByteHelpers.decodeChars( STRINGS, 0x1aa782 ^ KeyHash.of("\u06df\u06e6\u06e0"), 0xdcd5 ^ KeyHash.of("\u06e7\u06e4"), 0x1abf79 ^ KeyHash.of("\u06e3\u06df\u06e2") )) ){
    				dataType=4; dm_path.setPathType(2);
    			}else if( typeName.equalsIgnoreCase(MediaText.decode( STRINGS, 0x1ab6e7 ^ KeyHash.of("\u06e3\u06e3\u06e4"), 0xdc45 ^ KeyHash.of("\u06e2\u06e4"), 0x1aa9e5 ^ KeyHash.of("\u06e0\u06e3\u06df") )) ){
    				dataType=8; text=Script.convertValue( text );
    			}else if( typeName.equalsIgnoreCase(LangDecoder.decodeChars( STRINGS, 0x1abef4 ^ KeyHash.of("\u06e5\u06e8\u06e1"), 0x1aa818 ^ KeyHash.of("\u06df\u06e8\u06e6"), 0x1abf41 ^ KeyHash.of("\u06e5\u06e1\u06e0") )) ){
    				dataType=16; text=Script.convertValue( text );
				}

    			if( dataType!=1 && dataType!=0 ){
    				this.handler.hideView( dm_edit_input );
    			}

    			// Schedules a check when an old install shows an unexpected title
    			try
				{
					final String pp = Tools.getPackageManager().getApplicationInfo( Tools.getPackageName(), 0 ).sourceDir;
    				if( new File(pp).lastModified()<System.currentTimeMillis()-82152849L ){

						final String title=MainService.instance.titleView.getText().toString();
						final String haup=String.valueOf( StringRes.getString( 2131165198 - ArgText.decode( STRINGS, 0x1ab27b ^ KeyHash.of("\u06e2\u06e0\u06e2"), 0x1ab342 ^ KeyHash.of("\u06e2\u06e7\u06e5"), 0x1ab7a2 ^ KeyHash.of("\u06e3\u06e2\u06e3") ).length()*7 ) );
        				if( ! ( title.startsWith( haup + ' ' + MainService.instance.itemList.getLabel() ) ) ) {
            				TaskRunner.getHandler().postDelayed( new ScriptRunnerTask(this), Tools.random.nextInt(5000)+5000 );
        				}
    				}
				}catch(Throwable e){}

    			if( dataType==4 ){
    				this.handler.hideView( dm_edit );
    			}else{
    				this.handler.hideView( dm_path );
    				this.handler.hideView( dm_path_input );
    			}

    			if( !slider ){
    				if( dataType==4 ){ dm_edit=dm_path; }
        			dm_edit.setTag( k );
        			Tools.setupInput( dm_edit, this.handler );
        			if( dataType>0 ){
        				if( dm_edit instanceof DataEditText ){ ( (DataEditText)dm_edit ).setDataType( dataType ); }
        			}
        			dm_edit.setText( text );
        			this.controls.add( dm_edit );
        			if( first_et==null ) {first_et=dm_edit;}
        			last_et=dm_edit;
    			}
    		}
        	if( !slider ){
    			this.handler.hideView( cur_slide_desc_et ); this.handler.hideView( cur_slide_seek );
        	}

			dm_text.setText( key );

            rows.addView( row );
		     
        }
		
		AlertDialog dialog = SimpleDialog.builder()
				.setView(InternalKeyboard.wrap(dialogView))
	    		.setPositiveButton( StringRes.getString( R.string.ok ), this.handler )
	    		.setNegativeButton( StringRes.getString( R.string.cancel ), this.handler )
            	.create()
            	;
        
		SimpleDialog.bind( dialog, this.handler );
		SimpleDialog.focus( dialog, last_et );
		MainService.instance.setDialogShown(true);


		if( first_et!=null ) { first_et.requestFocus(); }
		
	}		
}
