// Stand-in for Vault's Economy service: the members the plug-in calls.
package net.milkbowl.vault.economy;

public interface Economy {
	/**
	 * Returns nothing here; Vault's depositPlayer returns an EconomyResponse.
	 */
	void depositPlayer(String playerName, double amount);

	String currencyNameSingular();

	String currencyNamePlural();
}
