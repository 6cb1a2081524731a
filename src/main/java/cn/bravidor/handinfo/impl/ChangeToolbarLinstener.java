/*
 * Callback interface that passes a single boolean, isToolBar, to onChange.
 */
package cn.bravidor.handinfo.impl;

public interface ChangeToolbarLinstener  {
	public void onChange(boolean isToolBar);
		
	
}
