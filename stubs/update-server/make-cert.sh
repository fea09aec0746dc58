#!/bin/sh
# Makes the update-server stand-in's self-signed certificate (for the name api.updates.example)
# and a Java trust store that holds it:
#   <dir>/server.pem, <dir>/server.key  - used by update_server.py
#   <dir>/truststore.p12                - -Djavax.net.ssl.trustStore=<dir>/truststore.p12
#                                         -Djavax.net.ssl.trustStorePassword=changeit
# Usage: sh stubs/update-server/make-cert.sh [dir]   (default: stubs/update-server/cert)
set -eu
dir=${1:-$(dirname "$0")/cert}
mkdir -p "$dir"
openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=api.updates.example" \
  -addext "subjectAltName=DNS:api.updates.example" \
  -keyout "$dir/server.key" -out "$dir/server.pem" 2>/dev/null
if command -v keytool >/dev/null 2>&1; then
  rm -f "$dir/truststore.p12"
  keytool -importcert -noprompt -alias update-server-standin -file "$dir/server.pem" \
    -keystore "$dir/truststore.p12" -storetype PKCS12 -storepass changeit >/dev/null 2>&1
  echo "made $dir/server.pem, $dir/server.key and $dir/truststore.p12"
else
  echo "made $dir/server.pem and $dir/server.key (no keytool: no Java trust store)"
fi
