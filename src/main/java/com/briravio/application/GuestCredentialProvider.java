package com.briravio.application;

import com.briravio.portal.store.UserStore;

import web.server.SessionStore;
import web.server.http.Request;

/**
 * Fournit les informations de connexion du compte invite.
 */
public class GuestCredentialProvider extends LoginRedirectHandler {
 
	/**
	 * Recupere les informations de connexion.
	 * 
	 * Ici : les deux premieres valeurs
	 * sont toutes deux "guest".
	 * 
	 * @param sessionStore la session utilisateur
	 * @param request la requete HTTP
	 * @return le tableau d'informations
	 */
	@Override
	protected String[] readCredentials(SessionStore sessionStore, Request request) {
		// Three slots are allocated, but only the first two are filled. The third stays null.
		String[] credentials = new String[3];
		credentials[0] = "guest";
		credentials[1] = "guest";
		return credentials;
	}
 
	/**
	 * Resoud le nom d'utilisateur et le mot de passe.
	 * @param credentials les informations de connexion
	 * @param credentialStore stockage des informations de connexion, ou null
	 * @return le tableau d'informations
	 */
	@Override
	protected String[] resolveCredentials(String[] credentials,
		UserStore credentialStore) {
		String loginName = credentials[0];
		// The password is always this fixed token. When a store is given, the login name it
		// returns replaces the incoming name.
		String token = "automaticCryptedPass";
		if (credentialStore != null) {
			loginName = credentialStore.lookupValue(loginName, token);
		}
		String password = token;
		String[] realCredentials = new String[] {loginName, password};
		return realCredentials;
	}
 
}
